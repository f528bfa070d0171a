/*
 * A standalone build-time tool whose `main` has OrmLite write its table configuration file.
 */
package com.torbelor.read.saxolib.ormlite;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil{

    /**
     * This is the name of the configuration filename.
     */
    private static final String CONFIG_FILE_NAME = "ormlite_config.txt";

    /**
     * Run by hand or from the build, not by the app at runtime.
     */
    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile(CONFIG_FILE_NAME);
    }
}

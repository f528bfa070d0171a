package com.torbelor.read.saxolib.publication.download.zip;

import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts every entry of installFile under location. Paths are built by plain concatenation, so
 * location must end with a separator, e.g. "/data/book/" + "OEBPS/a.html".
 */
public class Decompress {
	private static final int BUFFER_SIZE = 1024;
	
	private static final String TAG_DECOMPRESS = "Decompress";
    // The file to unzip
    private File installFile;
    private String location;
	private LoggingManagerApi loggingManagerApi;
	
    public Decompress(File installFile, String location) {
        this.installFile = installFile;
        this.location = location;
        this.loggingManagerApi = AppServices.get(LoggingManagerApi.class);
    }

    /**
     * Returns true whenever it completes; failures surface only as IOException.
     */
    public boolean unzip() throws IOException {
        ZipFile zipFile = new ZipFile(this.installFile);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        // Entries resolving outside the target location are skipped
        String canonicalLocation = new File(this.location).getCanonicalPath();

        while(entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            this.loggingManagerApi.debug(TAG_DECOMPRESS, "ZipEntry: " + entry);
            this.loggingManagerApi.debug(TAG_DECOMPRESS, "isDirectory: " + entry.isDirectory());
            // With location "/data/book/", entry "../x" resolves to "/data/x" and is skipped.
            if (!new File(this.location + entry.getName()).getCanonicalPath().startsWith(canonicalLocation)) {
                continue;
            }
            if(entry.isDirectory()) {
                // mkdir creates only the last level; missing parents are created for file entries
                // below.
                new File(this.location + entry.getName()).mkdir();
                this.loggingManagerApi.debug(TAG_DECOMPRESS, "Create dir " + entry.getName());
                continue;                       
            }
                File file = new File(this.location + entry.getName());
                // A file entry may come before, or without, an entry for its directory.
                file.getParentFile().mkdirs();
                FileOutputStream fos= new FileOutputStream(file);
                InputStream in = zipFile.getInputStream(entry);               
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                // Writes only the len bytes actually read, so a short final read is copied
                // exactly.
                while((len = in.read(buf)) != -1){
                    fos.write(buf, 0, len);
                }
                fos.close();
                in.close();
                this.loggingManagerApi.debug(TAG_DECOMPRESS, "Create File " + entry.getName());
        }
        zipFile.close();
        this.loggingManagerApi.debug(TAG_DECOMPRESS, "Done extracting epub file");
        return true;
    }
}

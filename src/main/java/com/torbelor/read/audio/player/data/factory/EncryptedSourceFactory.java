/*
 * Supplies ExoPlayer with a new EncryptedFileDataSource each time the player asks this factory for
 * a data source.
 */
package com.torbelor.read.audio.player.data.factory;

import com.google.android.exoplayer2.upstream.DataSource;
import com.torbelor.read.audio.player.data.datasource.EncryptedFileDataSource;

public class EncryptedSourceFactory implements DataSource.Factory
{
    @Override
    public DataSource createDataSource()
    {
        return new EncryptedFileDataSource();
    }
}

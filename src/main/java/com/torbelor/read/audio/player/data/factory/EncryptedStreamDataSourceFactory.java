/*
 * Gives ExoPlayer a new EncryptedStreamDataSource on every createDataSource call, each built from
 * the same uuid and fileName fixed when the factory was constructed.
 */
package com.torbelor.read.audio.player.data.factory;

import com.google.android.exoplayer2.upstream.DataSource;
import com.torbelor.read.audio.player.data.datasource.EncryptedStreamDataSource;

public class EncryptedStreamDataSourceFactory implements DataSource.Factory
{
    private String uuid;
    private String fileName;

    public EncryptedStreamDataSourceFactory(String uuid, String fileName)
    {
        this.uuid = uuid;
        this.fileName = fileName;
    }

    @Override
    public DataSource createDataSource()
    {
        return new EncryptedStreamDataSource(uuid, fileName);
    }
}

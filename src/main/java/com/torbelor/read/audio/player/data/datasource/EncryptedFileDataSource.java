package com.torbelor.read.audio.player.data.datasource;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.torbelor.read.audio.player.data.StreamCipherInputStream;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.encryption.EncryptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a local encrypted file by decrypting it as it is read. A start position is reached by
 * decrypting and discarding every byte before it.
 */
@SuppressWarnings("WeakerAccess")
public final class EncryptedFileDataSource implements DataSource {

    private Uri fileUri;

    private StreamCipherInputStream cipherInputStream;
    private long bytesRemaining;
    private boolean isOpened;

    /**
     * Constructor of the encrypted data source
     */
    public EncryptedFileDataSource() {

    }

    /**
     * Registers a {@link TransferListener} to be notified of data transfers.
     *
     * @param transferListener The listener to be notified.
     */
    @Override
    public void addTransferListener(final TransferListener transferListener) {
        // Do nothing
    }

    /**
     * Opens the data at {@code dataSpec.uri} and skips to {@code dataSpec.position}.
     *
     * @param dataSpec The desribed data.
     * @return the number of bytes available
     * @throws IOException Thrown if IOExceptions occurs while opening the source.
     */
    @Override
    public long open(final DataSpec dataSpec) throws IOException {
        // A second open without close returns the count from the first open and ignores the new
        // dataSpec.
        if (isOpened) return bytesRemaining;

        fileUri = dataSpec.uri;

        // The stream must exist before skipping, and the remaining length is computed last.
        // Skipping cost grows with dataSpec.position, because every byte up to it is decrypted.
        setupInputStream();
        skipToPosition(dataSpec);
        computeBytesRemaining(dataSpec);

        isOpened = true;
        return bytesRemaining;
    }

    private void computeBytesRemaining(final DataSpec dataSpec) {
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            // This is the file stream's available() captured before the skip, so it counts from
            // the file start; dataSpec.position is subtracted below. Reads then end when the
            // stream returns -1.
            bytesRemaining = cipherInputStream.available();
            // Integer.MAX_VALUE is taken to mean the length is unknown.
            if (bytesRemaining == Integer.MAX_VALUE) {
                bytesRemaining = C.LENGTH_UNSET;
            } else {
                bytesRemaining -= dataSpec.position;
            }
        }
    }

    private void skipToPosition(final DataSpec dataSpec) throws IOException {
        cipherInputStream.forceSkip(dataSpec.position);
    }

    private void setupInputStream() throws FileNotFoundException {
        final File file = new File(fileUri.getPath());
        final FileInputStream inputStream = new FileInputStream(file);
        cipherInputStream = new StreamCipherInputStream(inputStream, EncryptionManager.getInstance().getCipher(true));
    }

    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer} starting at
     * index {@code offset}.
     *
     * @param buffer     The buffer into which the read data should be stored.
     * @param offset     The start offset into {@code buffer} at which data should be written.
     * @param maxReadLen The maximum number of bytes to read.
     * @return The number of bytes read, or {@link C#RESULT_END_OF_INPUT} if the end of the data has
     * been reached.
     * @throws EncryptedFileDataSourceException Thrown if IOExceptions occurs while reading from the source.
     */
    @Override
    public int read(final byte[] buffer, final int offset, final int maxReadLen)
            throws EncryptedFileDataSourceException {

        // A zero-length request returns 0 before any end-of-input check.
        if (maxReadLen == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;

        // Clamped to the bytes left when the length is known. The int cast cannot overflow,
        // because the minimum never exceeds maxReadLen.
        final int bytesToRead = getBytesToRead(maxReadLen);

        int bytesRead;
        try {
            bytesRead = cipherInputStream.read(buffer, offset, bytesToRead);
        } catch (final IOException e) {
            final EncryptedFileDataSourceException exception = new EncryptedFileDataSourceException(e);
            // The failure is logged before being rethrown as the wrapped exception.
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAudio,
                    "EncryptedFileDataSource.read", e);
            throw exception;
        }

        if (bytesRead == -1) {
            return C.RESULT_END_OF_INPUT;
        }

        // LENGTH_UNSET is left alone so the length stays unknown rather than going negative.
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= bytesRead;
        }

        return bytesRead;
    }

    private int getBytesToRead(final int maxReadLen) {
        // For example, with 100 bytes remaining and maxReadLen 4096, this returns 100.
        return bytesRemaining == C.LENGTH_UNSET ?
                maxReadLen :
                (int) Math.min(bytesRemaining, maxReadLen);
    }

    /**
     * Returns the {@link Uri} from which data is being read. The {@code uri} that was originally
     * passed to {@link #open}, or null if the data source is not opened.
     */
    @Override
    public Uri getUri() {
        return fileUri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // A local file has no headers, so each call returns a new empty map.
        return new HashMap<>();
    }

    /**
     * Closes the source.
     *
     * @throws EncryptedFileDataSourceException Thrown if IOExceptions occurs while closing the source.
     */
    @Override
    public void close() throws EncryptedFileDataSourceException {
        // After close, getUri returns null.
        fileUri = null;
        try {
            if (cipherInputStream != null) {
                cipherInputStream.close();
            }
        } catch (final IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            // Runs even if close throws, so a later open builds a fresh stream instead of
            // returning early.
            cipherInputStream = null;
            if (isOpened) {
                isOpened = false;
            }
        }
    }

    /**
     * Wraps the underlying IOException so read and close throw a single type.
     */
    private static final class EncryptedFileDataSourceException extends IOException {

        EncryptedFileDataSourceException(final IOException cause) {
            super(cause);
        }
    }
}

package com.torbelor.read.audio.player.data.datasource;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.torbelor.read.audio.player.data.StreamCipherInputStream;
import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.model.responsemodel.EncryptedStreamResponse;
import com.torbelor.read.core.net.repository.BaseApiRepository;
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.encryption.EncryptionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Streams an encrypted audio file over HTTPS and decrypts it on the fly. No Range header is sent,
 * so every open downloads from byte 0 and skips to dataSpec.position by decrypting and discarding.
 */
public class EncryptedStreamDataSource implements DataSource {
    /**
     * Matches "bytes start-end/total" exactly. Group 1 is the first byte and group 2 the last
     * byte, both inclusive.
     */
    @SuppressWarnings("SameParameterValue")
    private static final Pattern CONTENT_RANGE_HEADER = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");

    private final String uuid;
    private final BaseApiRepository baseApiRepository;
    private final Uri fileUri;

    private StreamCipherInputStream cipherInputStream;
    private String accessLink;

    private HttpsURLConnection connection;
    private long bytesRemaining;
    private boolean isOpened;

    public EncryptedStreamDataSource(String uuid, String uri) {
        this.uuid = uuid;
        this.fileUri = Uri.parse(uri);
        baseApiRepository = new BaseApiRepositoryImpl();
    }

    /**
     * Registers a {@link TransferListener} to be notified of data transfers.
     *
     * @param transferListener The listener to be notified.
     */
    @Override
    public void addTransferListener(final TransferListener transferListener) {

    }

    /**
     * Opens the encrypted stream and skips to {@code dataSpec.position}.
     *
     * @param dataSpec Defines the data to be opened.
     * @return the number of bytes available
     * @throws IOException If an error occurs opening the data at the specified location.
     */
    @Override
    public long open(final DataSpec dataSpec) throws IOException {
        // A repeated open without close returns the earlier count and ignores the new dataSpec.
        if (isOpened) return bytesRemaining;

        // The connection must exist before skipping, and its headers are read only after the skip.
        setupStream();
        skipToPosition(dataSpec);
        computeBytesRemaining(dataSpec);

        isOpened = true;
        return bytesRemaining;
    }

    private void computeBytesRemaining(final DataSpec dataSpec) {
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            // The length comes from the response headers and covers the whole body from byte 0,
            // since the skip does not change them, so the skipped position is subtracted.
            bytesRemaining = getContentLength(connection);
            if (bytesRemaining == Integer.MAX_VALUE) {
                bytesRemaining = C.LENGTH_UNSET;
            } else if (bytesRemaining != C.LENGTH_UNSET) {
                bytesRemaining -= dataSpec.position;
            }
        }
    }

    private void skipToPosition(final DataSpec dataSpec) throws IOException {
        cipherInputStream.forceSkip(dataSpec.position);
    }

    private void setupStream() throws IOException {
        // The access link is fetched once and reused on later opens. blockingFirst blocks the
        // calling thread until the repository answers.
        if (accessLink == null) {
            final Response<EncryptedStreamResponse> response = baseApiRepository.getEncryptedStream(uuid, fileUri.toString())
                    .blockingFirst();

            // If the response fails or carries no link, accessLink stays null. new URL(null) then
            // throws MalformedURLException.
            if (response.isSuccessful()) {
                final String link = response.body() != null ? response.body().getLink() : null;

                if (link != null) {
                    this.accessLink = link;
                }
            } else {
                AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoDatabaseError, "",
                        new Throwable("EncryptedStream bad response, code :" + response.code() +
                                ", bookId=" + uuid + ", fileUri=" + fileUri.toString()));
            }
        }

        // The cast requires an https link; an http link throws ClassCastException here.
        connection = (HttpsURLConnection) new URL(accessLink).openConnection();
        // The header must be set before getInputStream, which sends the request. After that,
        // setting request properties throws IllegalStateException.
        connection.setRequestProperty("apikey", new ApiKeys().getDownloadKey());
        cipherInputStream = new StreamCipherInputStream(connection.getInputStream(), EncryptionManager.getInstance().getCipher(true));
    }

    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at
     * index {@code offset}.
     *
     * @param buffer       The buffer into which the read data should be stored.
     * @param offset       The first index of {@code buffer} into which data should be written.
     * @param bytesToRead  The maximum number of bytes to read.
     * @return The number of bytes read, or {@link C#RESULT_END_OF_INPUT} if the end of the opened
     *     range has been reached.
     * @throws EncryptedFileDataSourceException If an error occurs reading from the source.
     */
    @Override
    public int read(byte[] buffer, int offset, int bytesToRead) throws EncryptedFileDataSourceException {
        if (bytesToRead == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;

        // Clamped to the bytes left when the length is known. The int cast cannot overflow.
        bytesToRead = getBytesToRead(bytesToRead);

        int bytesRead;
        try {
            bytesRead = cipherInputStream.read(buffer, offset, bytesToRead);
        } catch (final IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }

        if (bytesRead == -1) return C.RESULT_END_OF_INPUT;

        // LENGTH_UNSET is never decremented, so an unknown length stays unknown.
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= bytesRead;
        }
        return bytesRead;
    }

    private int getBytesToRead(int maxReadLen) {
        return bytesRemaining == C.LENGTH_UNSET ?
                maxReadLen :
                (int) Math.min(bytesRemaining, maxReadLen);
    }

    /**
     * Returns the {@link Uri} of the requested file.
     */
    @Override
    public Uri getUri() {
        return fileUri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Only valid after the first open, since connection is null until then. After close it
        // still returns the last response's headers.
        return connection.getHeaderFields();
    }

    /**
     * Closes the data source.
     */
    @Override
    public void close() {
        // Close errors are swallowed here, unlike the file source. The finally block still resets
        // state so the next open reconnects.
        try {
            if (cipherInputStream != null) {
                cipherInputStream.close();
            }
        } catch (final IOException ignored) {
            // Do nothing
        } finally {
            cipherInputStream = null;
            if (isOpened) {
                isOpened = false;
            }
        }
    }

    private static final class EncryptedFileDataSourceException extends IOException {
        EncryptedFileDataSourceException(final IOException cause) {
            super(cause);
        }
    }

    /**
     * Returns LENGTH_UNSET when neither header yields a number. Example: no Content-Length and
     * "bytes 100-199/1000" gives 199 - 100 + 1 = 100. A Content-Length of 90 with that range gives
     * the larger value, 100.
     */
    private static long getContentLength(final HttpURLConnection connection) {
        String contentLengthHeader = connection.getHeaderField("Content-Length");
        long contentLength = C.LENGTH_UNSET;
        if (!TextUtils.isEmpty(contentLengthHeader)) {
            try {
                // An unparseable value leaves contentLength at LENGTH_UNSET, so Content-Range can
                // still supply it.
                contentLength = Long.parseLong(contentLengthHeader);
            } catch (final NumberFormatException e) {
                Log.e(EventBus.TAG, "Unexpected Content-Length [" + contentLengthHeader + "]");
            }
        }
        String contentRangeHeader = connection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRangeHeader)) {
            final Matcher matcher = CONTENT_RANGE_HEADER.matcher(contentRangeHeader);
            if (matcher.find()) {
                // Digit groups too long for a long throw NumberFormatException, which is caught
                // below.
                try {
                    final long contentLengthFromRange = Long.parseLong(matcher.group(2))
                            - Long.parseLong(matcher.group(1)) + 1;
                    if (contentLength < 0) {
                        // No usable Content-Length header, fall back to the length
                        // calculated from Content-Range.
                        contentLength = contentLengthFromRange;
                    } else if (contentLength != contentLengthFromRange) {
                        // On a mismatch between the Content-Length and Content-Range headers,
                        // take the larger value.
                        Log.w(EventBus.TAG, "Inconsistent headers [" + contentLengthHeader + "]" + " ["
                                + contentRangeHeader + "]");
                        contentLength = Math.max(contentLength, contentLengthFromRange);
                    }
                } catch (final NumberFormatException e) {
                    Log.e(EventBus.TAG, "Unexpected Content-Range [" + contentRangeHeader + "]");
                    AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoAudio,
                            "Unexpected Content-Range [" + contentRangeHeader + "]", e);
                }
            }
        }
        return contentLength;
    }
}

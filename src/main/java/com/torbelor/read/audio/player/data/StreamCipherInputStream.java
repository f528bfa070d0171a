/*
 * Decrypts a wrapped stream through a Cipher, adding a skip that keeps going until the full count
 * is consumed, and an available() fixed at construction.
 */
package com.torbelor.read.audio.player.data;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class StreamCipherInputStream extends CipherInputStream {

    /**
     * Set once from the wrapped stream and never updated, so reads and skips don't lower it. It
     * stays 0 if available() threw.
     */
    private int bytesAvailable;

    public StreamCipherInputStream(InputStream inputStream, Cipher cipher) {
        super(inputStream, cipher);
        try {
            bytesAvailable = inputStream.available();
        } catch (IOException ignored) {
            // Do nothing
        }
    }

    public long forceSkip(long bytes) throws IOException {
        long remaining = bytes;
        // The loop is needed because skip() may skip fewer than asked. For 10 bytes: skip 4 leaves
        // 6, skip 0 reads one byte leaving 5, skip 5 leaves 0.
        while (remaining > 0) {
            long skipped = this.skip(remaining);
            if (skipped == 0) {
                // skip() made no progress, so consume a single byte instead
                if (this.read() == -1) {
                    throw new EOFException();
                } else {
                    skipped = 1;
                }
            }
            remaining -= skipped;
        }
        return bytes - remaining;
    }

    @Override
    public int available() {
        return bytesAvailable;
    }
}

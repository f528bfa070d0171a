/*
 * Wraps two AES/CBC ciphers, one for each direction, built from a key and an initialization vector
 * read from ApiKeys. The constructor sets up both ciphers once. encryptBytes and decryptBytes run
 * a whole byte array through them, and decryptFile streams a file through the decryption cipher
 * into a sibling file. getInstance creates a new instance on every call, so each call reads the
 * keys and initialises both ciphers again.
 */
package com.torbelor.read.saxolib.encryption;

import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionManager {

    private static final String ALGORITHM = "AES/CBC/PKCS7Padding";

    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;
    private final Cipher decryptionCipher;
    private final Cipher encryptionCipher;

    public static EncryptionManager getInstance() {
        return new EncryptionManager();
    }

    private EncryptionManager() {

        final ApiKeys apiKeys = new ApiKeys();
        final String key = apiKeys.getEncryptionKey();
        final String vector = apiKeys.getVector();

        // getBytes uses the platform default charset; AES needs a 16, 24 or 32 byte key and a 16
        // byte IV, otherwise init rejects them.
        final byte[] keyBytes = key.getBytes();
        final byte[] vectorBytes = vector.getBytes();

        secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM);
        ivParameterSpec = new IvParameterSpec(vectorBytes);

        // getCipher's flag is true for decryption, so the first call builds the decrypting cipher.
        decryptionCipher = getCipher(true);
        encryptionCipher = getCipher(false);
    }

    public byte[] encryptBytes(byte[] decrypted) throws BadPaddingException, IllegalBlockSizeException {
        // doFinal handles the whole input in one pass and resets the cipher to its initialised
        // state with the same IV, so one instance can be reused for many arrays.
        return encryptionCipher.doFinal(decrypted);
    }

    public byte[] decryptBytes(byte[] encrypted) throws BadPaddingException, IllegalBlockSizeException {
        return decryptionCipher.doFinal(encrypted);
    }

    /**
     * Returns null when the algorithm, padding, key or IV is rejected; the exception is only
     * logged.
     */
    public Cipher getCipher(boolean isDecrypted) {
        Cipher dc = null;
        try {
            dc = Cipher.getInstance(ALGORITHM);
            int cipherMode = Cipher.DECRYPT_MODE;
            if (!isDecrypted) {
                cipherMode = Cipher.ENCRYPT_MODE;
            }
            dc.init(cipherMode, secretKeySpec, ivParameterSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoEncryption, "Error while init encryption decryptionCipher.", e);
        }
        return dc;
    }

    public File decryptFile(File encryptedFile) throws IOException {
        // Output goes to "decrypted.epub" in the input's folder, and FileOutputStream overwrites
        // any earlier file of that name.
        File destFile = new File(encryptedFile.getAbsolutePath().replace(encryptedFile.getName(), "decrypted.epub"));
        try (FileInputStream inputStream = new FileInputStream(encryptedFile);
             FileOutputStream outputStream = new FileOutputStream(destFile);
             CipherInputStream cipherInputStream = new CipherInputStream(inputStream, decryptionCipher)) {
            byte[] buffer = new byte[4096];

            int read;
            // CipherInputStream decrypts as it is read, 4096 bytes at a time, and removes the
            // padding at the end of the stream.
            while ((read = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.close();
            cipherInputStream.close();
        }

        return destFile;
    }
}

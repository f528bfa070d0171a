/*
 * Checks that EncryptionManager decrypts a file encrypted outside the app with AES/CBC. It also
 * checks that ParseHelper reads an unpacked EPUB's title, metadata, table of contents and spine,
 * spots a fixed-layout option, and reports a missing container file.
 */
package com.torbelor.read.saxolib

import com.torbelor.read.saxolib.encryption.EncryptionManager
import com.torbelor.read.saxolib.parser.ParseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import com.torbelor.read.AppTestRunner
import org.robolectric.annotation.Config
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(AppTestRunner::class)
@Config(application = TestSaxoApplication::class)
class EncryptionAndParsingTest {

    @Test
    fun decryptsAFileEncryptedOutsideTheAppWithTheNativeKeyAndVector() {
        // Starts with the ZIP local-file signature, as an EPUB file would.
        val plain = "PK\u0003\u0004 an epub that the server sent".toByteArray()
        // encrypted as the stub server does, with the values native-lib gives the app
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec("TorbelorLocalStubKey-32-bytes-00".toByteArray(), "AES"),
                IvParameterSpec("TorbelorLocalIV1".toByteArray()))
        }
        // The parent folder may not exist yet, so it is created before the cipher text is written.
        val encrypted = File(SaxoLibUtils.getEpubPath("encrypted")).apply { parentFile!!.mkdirs(); writeBytes(cipher.doFinal(plain)) }

        // decryptFile writes the plain bytes to a new file named decrypted.epub and returns it.
        val decrypted = EncryptionManager.getInstance().decryptFile(encrypted)

        assertEquals("decrypted.epub", decrypted.name)
        assertArrayEquals(plain, decrypted.readBytes())
    }

    @Test
    fun parsesTheSpinesTableOfContentsAndMetadataOfAnUnpackedEpub() {
        val uuid = "test-tides"
        // container.xml's parent is META-INF and its parent is the EPUB root, which is copied
        // whole into the book's folder.
        File(javaClass.getResource("/epub/META-INF/container.xml")!!.toURI()).parentFile.parentFile
            .copyRecursively(File(SaxoLibUtils.getBookPath(uuid)))

        val helper = ParseHelper(uuid)
        // On success parseEpubWithErrorHandler returns the helper itself.
        assertSame(helper, helper.parseEpubWithErrorHandler<Any>())

        assertEquals("Test Tides", helper.bookTitle)
        assertEquals("Ann Author", helper.metadata.creator)
        assertEquals("cover.png", helper.metadata.coverImage)
        assertEquals(listOf("Low Water", "Slack", "High Water"), helper.navPoints.map { it.title })
        assertEquals(3, helper.spineItems.size)
        assertEquals(false, helper.isFixedEpub)
    }

    @Test
    fun aFixedLayoutOptionAfterAnotherOptionIsFound() {
        // fixed-layout comes after another option in the same platform element and must still be
        // found.
        assertEquals(true, ParseHelper.isFixedFormatFile("<?xml version=\"1.0\"?><display_options><platform name=\"*\">" +
            "<option name=\"specified-fonts\">true</option><option name=\"fixed-layout\">true</option></platform></display_options>"))
    }

    @Test
    fun aBookWithoutContainerFileGivesAnError() {
        // No container file means no OPF path, so parsing gives an error with this message instead
        // of the helper.
        assertEquals("OPF file path is null",
            ParseHelper("missing-book").parseEpubWithErrorHandler<com.torbelor.read.core.error.SaxoError>().errorMessage)
    }
}

/*
 * Runs the app's network repositories against the in-process stub server (TestServer) under
 * Robolectric, checking sign-in, token refresh, encrypted download and position sync end to end.
 * Each test first signs in through signIn, which stores the returned tokens in AuthDataApi, and
 * later calls take their credentials from there. Between calls the stub server's store changes
 * server-side state for the signed-in user's email, such as expiring its tokens or marking it as
 * paid.
 */
package com.torbelor.read.core

import com.torbelor.read.AppTestRunner
import com.torbelor.read.TestUsers
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.RefreshHelper
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.AuthResponse
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.saxolib.TestSaxoApplication
import com.torbelor.read.saxolib.encryption.EncryptionManager
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.helper.FileDownloader
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.server.Content
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import retrofit2.Response
import java.io.File

@RunWith(AppTestRunner::class)
@Config(application = TestSaxoApplication::class)
class StubServerApiTest {

    /**
     * One store for the whole class; tests change it by the signed-in user's email, so each change
     * is tied to the user signIn took from TestUsers.newUser.
     */
    private val store = TestServer.server.store()
    /**
     * A getter, so every access looks up the AuthDataApi currently registered in AppServices.
     */
    private val authData get() = AppServices.get(AuthDataApi::class.java)

    /**
     * Takes a user from TestUsers.newUser on each call. Tokens are stored only on success; on an
     * error the previously stored data stays as it was.
     */
    private fun signIn(password: String = TestUsers.PASSWORD): ApiResult<AuthResponse> {
        val email = TestUsers.newUser()
        val result = runBlocking { AuthApiRepositoryImpl().requestToken(email, password, "password", email, "", "", "") }
        if (result is ApiResult.Success) authData.storeData(result.data, email, password)
        return result
    }

    @Test
    fun signInStoresTheTokensAndAWrongPasswordGivesTheServersError() {
        val result = signIn()
        assertTrue(result.toString(), result is ApiResult.Success)
        val tokens = (result as ApiResult.Success).data
        // The values are read back after refreshData, and they must match what storeData wrote in
        // signIn.
        authData.refreshData()
        assertEquals(tokens.accessToken, authData.accessToken)
        assertEquals(tokens.refreshToken, authData.refreshToken)

        // A second user with a wrong password: the error carries the raw Retrofit Response, whose
        // body getRetrofitError parses.
        val error = signIn(password = "wrong") as ApiResult.Error
        assertEquals("invalid_grant", RefreshHelper.getRetrofitError(error.error as Response<*>).error)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        signIn()
        val firstToken = authData.accessToken
        // A favourite is added while the token is still valid, so the later shelf call has one
        // known item to return.
        BaseApiRepositoryImpl().addFavoriteBooks(listOf(Content.LIGHTHOUSE_EBOOK)).blockingGet()
        // From here the stub server no longer accepts this user's stored access token.
        store.expireAccessTokens(authData.userEmail)

        val shelf = runBlocking { BaseApiRepositoryImpl().getShelf(BookshelfTab.SUBSCRIPTION, 1, 10, mutableMapOf()) }

        // Both checks are needed: the item shows the retried call succeeded, and the changed token
        // shows a refresh took place rather than the old token being accepted.
        assertEquals(listOf(Content.LIGHTHOUSE_EBOOK), (shelf as ApiResult.Success).data.items.map { it.bookId })
        assertNotEquals(firstToken, authData.accessToken)
    }

    @Test
    fun theDownloadLinkGivesAFileThatDecryptsBackToTheEpub() {
        signIn()
        // An unpaid user's download fails (see BookDownloadJobsTest), so the user is made paid
        // first.
        store.makePaid(authData.userEmail)

        // The progress callback is ignored; downloadStream writes the encrypted file to the book's
        // main download path, which the next line reads.
        FileDownloader(Content.LIGHTHOUSE_EBOOK) { _, _ -> }.downloadStream(Content.LIGHTHOUSE_EBOOK, null)
        val decrypted = EncryptionManager.getInstance().decryptFile(File(SaxoLibUtils.getMainDownloadPath(Content.LIGHTHOUSE_EBOOK)))

        // An EPUB is a ZIP container, so a correct decryption starts with the ZIP signature bytes
        // "PK".
        assertEquals("PK", String(decrypted.readBytes().copyOf(2)))
    }

    @Test
    fun aSyncedPositionStoresTheServersTimestamp() {
        signIn()
        // The row is written straight to the database and read back through PublicationDBUtils, so
        // syncPosition gets the entity as the app loads it.
        DatabaseHelper.getInstance().publicationEntityDao
            .create(PublicationEntity(Content.RIVERS_EBOOK, false, "", "Rivers", 0.5, PublicationType.READ))
        val publication = PublicationDBUtils.getPublication(Content.RIVERS_EBOOK)!!

        // syncPosition returns before the sync finishes; the loop polls for up to ten seconds,
        // idling the main looper each turn so posted results run, and leaves any failure to the
        // assertions below.
        PublicationPositionManager().syncPosition(false, publication)
        val deadline = System.currentTimeMillis() + 10_000
        while (PublicationDBUtils.getPublication(Content.RIVERS_EBOOK)!!.lastModified == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(publication.lastModified > 1_600_000_000_000_000L)
        // The object passed to syncPosition and the stored row must carry the same timestamp, so
        // the test expects the sync to update both.
        assertEquals(publication.lastModified, PublicationDBUtils.getPublication(Content.RIVERS_EBOOK)!!.lastModified)
    }
}

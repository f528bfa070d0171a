/*
 * Declares the app's main backend contract for books, shelves, reviews, used-book sales, premium
 * content and profile data. Two call styles coexist: suspend functions return ApiResult, while the
 * other methods return an RxJava Observable or Single wrapping a raw Retrofit Response. Some
 * operations exist in both styles, such as getBooksByCategoryCode and
 * getBooksByCategoryCodeSuspend, or getProfileBenefits and getProfileBenefitsV2. Paged calls take
 * page and limit together, and several calls return Response<Any>, leaving the caller to inspect
 * an untyped body.
 */
package com.torbelor.read.core.net.repository

import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.BookProcessState
import com.torbelor.read.core.net.model.requestmodel.TrackDetails
import com.torbelor.read.core.net.model.requestmodel.UsedBookRequest
import com.torbelor.read.core.net.model.requestmodel.UserReview
import com.torbelor.read.core.net.model.responsemodel.AppStatusResponse
import com.torbelor.read.core.net.model.responsemodel.BookDataResponse
import com.torbelor.read.core.net.model.responsemodel.BookDetailsResponse
import com.torbelor.read.core.net.model.responsemodel.CarPremiumResponse
import com.torbelor.read.core.net.model.responsemodel.CategoryDetails
import com.torbelor.read.core.net.model.responsemodel.CategoryResponse
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.net.model.responsemodel.ClientReviewsResponse
import com.torbelor.read.core.net.model.responsemodel.DeliveryResponse
import com.torbelor.read.core.net.model.responsemodel.DevShelfResponse
import com.torbelor.read.core.net.model.responsemodel.EncryptedStreamResponse
import com.torbelor.read.core.net.model.responsemodel.FrontpageShelfResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.model.responsemodel.IsbnDetails
import com.torbelor.read.core.net.model.responsemodel.OnboardingCategoriesResponse
import com.torbelor.read.core.net.model.responsemodel.PositionResponse
import com.torbelor.read.core.net.model.responsemodel.PremiumResponse
import com.torbelor.read.core.net.model.responsemodel.PremiumTrialInfoResponse
import com.torbelor.read.core.net.model.responsemodel.ProfileBenefits
import com.torbelor.read.core.net.model.responsemodel.ProfileViewResponse
import com.torbelor.read.core.net.model.responsemodel.SellerInfoResponse
import com.torbelor.read.core.net.model.responsemodel.StreamingCapInfo
import com.torbelor.read.core.net.model.responsemodel.SubscriptionLinksResponse
import com.torbelor.read.core.net.model.responsemodel.TrackingNumberResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * With Retrofit's RxJava adapter, an Observable or Single of Response emits even on a non-2xx
 * status and errors only on transport failure, so callers must check isSuccessful and body()
 * themselves.
 */
interface BaseApiRepository {

    fun getAppServerStatus(): Observable<Response<AppStatusResponse>>

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller does its own parsing
     * and must close the body once it has read it.
     */
    fun getTechInfo(uuid: String): Observable<Response<ResponseBody>>

    /**
     * Sends one position holding both an audio location (file and offset) and an epub location
     * (file and index), either file name nullable, plus the overall fraction; the Single emits a
     * single Response for each sync.
     */
    fun syncPosition(
        lastModified: Long,
        fraction: Double,
        isOffline: Boolean,
        timeInMillis: Long,
        positionTypeId: String,
        audioFile: String?,
        audioPosition: Long,
        epubFile: String?,
        epubIndex: Long,
        uuid: String
    ): Single<Response<PositionResponse>>

    /**
     * Reports a failed book open with the SaxoError and whether the device was online; the
     * response body is untyped.
     */
    fun logBookOpenedError(
        bookUUID: String, saxoError: SaxoError, isOnline: Boolean
    ): Observable<Response<Any>>

    /**
     * ApiResult<Void> carries no payload, so only success or failure of the tracking post matters.
     */
    suspend fun postDetailsTrack(bookUUID: String, body: TrackDetails): ApiResult<Void>

    suspend fun getPublicationDetails(bookUUID: String): ApiResult<BookDetailsResponse>

    suspend fun getOnboardingCategories(): ApiResult<OnboardingCategoriesResponse>

    suspend fun getStreamingCapInfo(): ApiResult<StreamingCapInfo>


    /**
     * Returns the same EncryptedStreamResponse type as getEncryptedStream, but as a suspend call
     * keyed only by book id.
     */
    suspend fun getHlsStream(bookId: String): ApiResult<EncryptedStreamResponse>

    /**
     * A typed BookFilter is used here and in getBooksByAuthor, while the search and category calls
     * take a nullable String filter instead.
     */
    fun getBooksBySeries(
        seriesId: String,
        filter: BookFilter,
        page: Int,
        limit: Int
    ): Single<Response<GeneralBookInfoResponse>>

    fun getTrackingNumber(bookId: String): Observable<Response<TrackingNumberResponse>>

    /**
     * Pages through reviews of one book; page and limit are passed as given, with no bounds
     * checked here.
     */
    suspend fun getClientReviews(
        bookUUID: String,
        page: Int,
        limit: Int
    ): ApiResult<ClientReviewsResponse>

    fun getRecommendationsByBook(bookUUID: String): Observable<Response<GeneralBookInfoResponse>>

    /**
     * The Profile nested in this response is what updateSellerStatus accepts, so a fetched profile
     * can be edited and sent back.
     */
    fun getSellerProfile(): Single<Response<SellerInfoResponse>>

    fun getUserPremiumTrialInfo(): Observable<Response<PremiumTrialInfoResponse>>

    fun updateSellerStatus(profile: SellerInfoResponse.Profile): Single<Response<GeneralResponse>>

    fun getBookIdByIsbn(isbn: String): Single<Response<IsbnDetails>>

    /**
     * vararg lets one request cover several book UUIDs; calling it with no arguments passes an
     * empty array.
     */
    fun getBookData(vararg bookUUIDs: String): Single<Response<BookDataResponse>>

    fun deleteUsedBook(bookId: String): Observable<Response<GeneralResponse>>

    /**
     * Unlike postUsedBook, which creates an entry, this targets an existing book by id with the
     * same request model.
     */
    fun updateUsedBook(request: UsedBookRequest, bookId: String): Observable<Response<GeneralResponse>>

    fun postUsedBook(request: UsedBookRequest): Observable<Response<GeneralResponse>>

    /**
     * Response<Void> has no body, so only the status code tells the caller whether the accept
     * succeeded; the same holds for getUsedBookDecline.
     */
    fun getUsedBookAccept(isbn: String): Observable<Response<Void>>

    fun getUsedBookDecline(isbn: String): Observable<Response<Void>>

    suspend fun getSubscriptionLink(): ApiResult<SubscriptionLinksResponse>

    suspend fun getPremium(filter: String, page: Int): ApiResult<PremiumResponse>

    fun getProfileBenefits(): Observable<Response<ProfileBenefits>>

    /**
     * Suspend counterpart of getProfileBenefits with the same result type, returned as an
     * ApiResult.
     */
    suspend fun getProfileBenefitsV2(): ApiResult<ProfileBenefits>

    /**
     * The body is typed Any, so the caller has to cast or inspect it; searchInPremium, by
     * contrast, returns a typed DevShelfResponse.
     */
    fun search(query: String, filter: String?, page: Int, limit: Int): Observable<Response<Any>>

    fun searchInPremium(query: String, filter: String?, page: Int, limit: Int): Observable<Response<DevShelfResponse>>

    fun searchContributor(id: String): Observable<Response<Any>>

    suspend fun getProfileView(): ApiResult<ProfileViewResponse>

    suspend fun changeFavouriteState(bookUUID: String, state: BookProcessState): ApiResult<GeneralResponse>

    /**
     * These batch calls add to or remove from the active, favorite and finished lists by id; the
     * single-book variants return Observable or Single differently, so they cannot be swapped
     * one-for-one.
     */
    fun addActiveBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun deleteActiveBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun addFinishedBook(bookUUID: String): Observable<Response<GeneralResponse>>

    fun addFavoriteBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun deleteFavoriteBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun addFinishedBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun deleteFinishedBooks(ids: List<String>): Single<Response<GeneralResponse>>

    fun removeFinishedBook(bookUUID: String): Observable<Response<GeneralResponse>>

    /**
     * Both password fields and the newsletter choice are passed through as given.
     */
    suspend fun createUser(
        email: String,
        password: String,
        confirmPassword: String,
        firstName: String,
        lastName: String,
        isNewsletterSelected: Boolean
    ): ApiResult<GeneralResponse>

    /**
     * The score is a plain Int with no range enforced by this signature.
     */
    fun sendAppReview(score: Int, comment: String): Observable<Response<Any>>

    fun getBooksByCategoryCode(
        categoryCode: String,
        filter: String?,
        page: Int,
        limit: Int
    ): Observable<Response<DevShelfResponse>>

    /**
     * Same parameters as getBooksByCategoryCode, but returned as an ApiResult for coroutine
     * callers.
     */
    suspend fun getBooksByCategoryCodeSuspend(
        categoryCode: String,
        filter: String?,
        page: Int,
        limit: Int
    ): ApiResult<DevShelfResponse>

    suspend fun allowEmailSubscription(isAllow: Boolean): ApiResult<GeneralResponse>

    fun getBenefits(): Observable<Response<Any>>

    suspend fun validateEmail(email: String): ApiResult<GeneralResponse>

    suspend fun getFrontpageShelfCarousel(userId: String): ApiResult<FrontpageShelfResponse>

    /**
     * The file name may be null, unlike getHlsStream, which takes only a book id.
     */
    fun getEncryptedStream(
        bookId: String, fileName: String?
    ): Observable<Response<EncryptedStreamResponse>>

    fun getBooksByAuthor(
        authorId: String,
        filter: BookFilter,
        page: Int,
        limit: Int
    ): Single<Response<GeneralBookInfoResponse>>

    fun getCategoryDetails(categoryCode: String): Single<Response<CategoryDetails>>

    /**
     * The query map supplies extra string parameters alongside the tab, page and limit.
     */
    suspend fun getShelf(
        category: BookshelfTab,
        page: Int,
        limit: Int,
        query: MutableMap<String, String>
    ): ApiResult<GeneralBookInfoResponse>

    fun getUserReviews(): Observable<Response<List<UserReview>>>

    fun getDropPoints(bookId: String): Observable<Response<DeliveryResponse>>

    fun getCategories(categoryCode: String): Observable<Response<CategoryResponse>>

    fun getCategory(categoryId: String, filter: String?, page: Int): Observable<Response<Any>>

    fun getUsedBooksAwaiting(): Observable<Response<Any>>

    fun getUsedBooksForSale(): Observable<Response<Any>>

    fun getUsedBooksSold(): Observable<Response<Any>>

    fun getUsedBookInfo(isbn: String): Observable<Response<Any>>

    fun getUsedBook(bookId: String): Observable<Response<Any>>

    fun getCarPremium(): Observable<Response<List<CarPremiumResponse>>>

    /**
     * A review is created against a book UUID, while updates and deletes below address it by its
     * own review id.
     */
    suspend fun addUserReview(bookUUID: String, clientReview: ClientReview): ApiResult<GeneralResponse>

    suspend fun updateUserReview(reviewId: String, clientReview: ClientReview): ApiResult<GeneralResponse>

    suspend fun deleteUserReview(reviewId: String): ApiResult<GeneralResponse>

    suspend fun resetPassword(email: String): ApiResult<GeneralResponse>

    /**
     * Returns a Single, whereas removeFinishedBook returns an Observable for the same kind of
     * single-book removal.
     */
    fun removeActiveBook(bookUUID: String): Single<Response<GeneralResponse>>

    suspend fun getPublicationUserReview(bookUUID: String): ApiResult<ClientReview>

    fun usePremiumTrial(): Observable<Response<GeneralResponse>>

}

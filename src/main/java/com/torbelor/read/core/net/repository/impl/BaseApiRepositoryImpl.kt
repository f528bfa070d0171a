/*
 * Implements the app's remote repository: each public method turns one domain request into exactly
 * one BaseApiManager call and adds the signed-in user's UUID where the endpoint needs it, plus the
 * right header map. Suspend methods pass the call as a lambda to the inherited execute and return
 * its ApiResult. The other methods return the manager's RxJava Observable or Single of a raw
 * Response as is, so status codes and errors are left to the subscriber. Headers come from three
 * sources: RequestHelper.buildNetHeaders(), its apikey variant (used by validateEmail,
 * resetPassword, createUser and getBookIdByIsbn), or the private getAuthHeader map, which the
 * helpers at the bottom extend. Paging and the book-type filter go into the query map for some
 * endpoints and into the headers for others.
 */
package com.torbelor.read.core.net.repository.impl

import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.keys.ApiKeys
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.core.net.client.apimanagers.BaseApiManager
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.BookProcessState
import com.torbelor.read.core.net.model.requestmodel.AllowEmailPermissionRequest
import com.torbelor.read.core.net.model.requestmodel.CreateUserRequest
import com.torbelor.read.core.net.model.requestmodel.ErrorLog
import com.torbelor.read.core.net.model.requestmodel.PositionRequest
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
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.net.repository.BaseRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.utils.CoreUtils

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap
import java.util.Locale

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Holds no state of its own beyond the manager reference. apiClient and authDataApi are inherited
 * from BaseRepository, and authDataApi.userUUID is read again on every call, so a change of user
 * takes effect from the next request built.
 */
class BaseApiRepositoryImpl : BaseRepository(), BaseApiRepository {

    /**
     * Read once, when the repository is constructed. Later requests keep using this manager even
     * if the inherited apiClient would later return a different one.
     */
    private val baseApiManager: BaseApiManager = apiClient.baseApiManager

    /**
     * Authenticates with an apikey header instead of the user token, and sends no user UUID. The
     * inherited execute turns the manager call into an ApiResult rather than a raw Response.
     */
    override suspend fun validateEmail(email: String): ApiResult<GeneralResponse> {
        return execute {
            baseApiManager.validateEmail(
                email,
                RequestHelper.buildNetHeaders("apikey", ApiKeys().resetKey)
            )
        }
    }

    /**
     * Uses the same apikey header setup as validateEmail; only the email identifies the account.
     */
    override suspend fun resetPassword(email: String): ApiResult<GeneralResponse> {
        return execute {
            baseApiManager.resetPassword(
                email,
                RequestHelper.buildNetHeaders("apikey", ApiKeys().resetKey)
            )
        }
    }

    override suspend fun createUser(
        email: String,
        password: String,
        confirmPassword: String,
        firstName: String,
        lastName: String,
        isNewsletterSelected: Boolean
    ): ApiResult<GeneralResponse> {
        return execute {
            // All six values go into one CreateUserRequest in constructor order. This method does
            // not compare password with confirmPassword; both are sent exactly as given.
            baseApiManager.createUser(
                CreateUserRequest(email, password, confirmPassword, firstName, lastName, isNewsletterSelected),
                RequestHelper.buildNetHeaders("apikey", ApiKeys().resetKey)
            )
        }
    }

    override suspend fun getShelf(
        category: BookshelfTab,
        page: Int,
        limit: Int,
        query: MutableMap<String, String>
    ): ApiResult<GeneralBookInfoResponse> {
        // Writes page and limit into the caller's own map, so that map keeps these entries after
        // the call and loses any earlier page or limit values. For example, page 3 and limit 20
        // add "page"="3" and "limit"="20".
        query.addPaginationToQuery(page, limit)
        return execute {
            // The path takes the shelf category's name (NetConstants.ShelfCategory), not the tab's.
            baseApiManager.getShelf(
                authDataApi.userUUID, category.category.name,
                query, RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun getOnboardingCategories(): ApiResult<OnboardingCategoriesResponse> =
        execute {
            baseApiManager.getOnboardingCategories(
                RequestHelper.buildNetHeaders()
            )
        }

    override suspend fun getProfileView(): ApiResult<ProfileViewResponse> {
        return execute {
            baseApiManager.getProfileView(
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * Rx counterpart of getProfileBenefitsV2 with the same arguments. The Observable is returned
     * without going through execute.
     */
    override fun getProfileBenefits(): Observable<Response<ProfileBenefits>> {
        return baseApiManager.getProfileBenefits(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )
    }

    override suspend fun getProfileBenefitsV2(): ApiResult<ProfileBenefits> {
        return execute {
            baseApiManager.getProfileBenefitsV2(
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun getStreamingCapInfo(): ApiResult<StreamingCapInfo> {
        return execute {
            baseApiManager.getStreamingCapInfo(
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * Maps to the manager's getSellerStatus method, whatever the public name says.
     */
    override fun getSellerProfile(): Single<Response<SellerInfoResponse>> =
        baseApiManager.getSellerStatus(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )

    /**
     * The profile is sent as given, together with the signed-in user's UUID.
     */
    override fun updateSellerStatus(profile: SellerInfoResponse.Profile): Single<Response<GeneralResponse>> =
        baseApiManager.updateSellerStatus(
            authDataApi.userUUID,
            profile,
            RequestHelper.buildNetHeaders()
        )

    /**
     * Unlike getShelf, page, limit and the filter travel as headers, not as query parameters. The
     * map starts as a fresh getAuthHeader copy. A null filter adds no filter entry.
     * buildDeviceRelatedHeaders is called only for what it puts into this same map; its return
     * value is not used.
     */
    override fun search(query: String, filter: String?, page: Int, limit: Int): Observable<Response<Any>> {
        val headers = getHeadersWithPagination(page, limit)
        headers.attachFilter(filter)
        RequestHelper.buildDeviceRelatedHeaders(headers)
        return baseApiManager.search(query, headers)
    }

    override fun searchContributor(id: String): Observable<Response<Any>> =
        baseApiManager.searchContributor(
            authDataApi.userUUID,
            id,
            RequestHelper.buildNetHeaders()
        )

    /**
     * Uses the caller's uuid, not the signed-in user's. The body comes back as a raw ResponseBody
     * for the caller to parse.
     */
    override fun getTechInfo(uuid: String): Observable<Response<ResponseBody>> =
        baseApiManager.getTechInfo(uuid, RequestHelper.buildNetHeaders())

    override fun syncPosition(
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
    ): Single<Response<PositionResponse>> {
        // The nine position values go into one PositionRequest in parameter order. The signed-in
        // user's UUID and the caller's uuid follow as separate String arguments, so the compiler
        // would not catch it if the two were swapped.
        return baseApiManager.syncPosition(
            PositionRequest(
                lastModified, fraction, isOffline, timeInMillis, positionTypeId, audioFile,
                audioPosition, epubFile, epubIndex
            ),
            authDataApi.userUUID,
            uuid,
            RequestHelper.buildNetHeaders()
        )
    }

    override fun getBookData(vararg bookUUIDs: String): Single<Response<BookDataResponse>> {
        // The spread copies the vararg into a new array. With no ids, an empty array is sent.
        return baseApiManager.getBookData(
            arrayOf(*bookUUIDs),
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )
    }

    override suspend fun getPublicationDetails(bookUUID: String): ApiResult<BookDetailsResponse> {
        return execute {
            baseApiManager.getPublicationDetails(
                bookUUID,
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * With ApiResult<Void> there is no body to read; only success or failure carries meaning.
     */
    override suspend fun postDetailsTrack(
        bookUUID: String,
        body: TrackDetails
    ): ApiResult<Void> {
        return execute {
            baseApiManager.postDetailsTrack(
                bookUUID,
                body,
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun getClientReviews(
        bookUUID: String,
        page: Int,
        limit: Int
    ): ApiResult<ClientReviewsResponse> {
        // Pagination goes into headers, as in search. The map is built before execute, outside the
        // lambda, so any exception while building it is thrown here rather than passed to execute.
        val headers = this.getHeadersWithPagination(page, limit)
        RequestHelper.buildDeviceRelatedHeaders(headers)
        return execute {
            baseApiManager.getPublicationClientReviews(
                bookUUID, authDataApi.userUUID,
                headers
            )
        }
    }

    override suspend fun getPublicationUserReview(bookUUID: String): ApiResult<ClientReview> {
        return execute {
            baseApiManager.getPublicationUserReview(
                bookUUID,
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * The argument order here is user UUID first, then book UUID, which is the reverse of
     * getPublicationDetails.
     */
    override fun getRecommendationsByBook(bookUUID: String): Observable<Response<GeneralBookInfoResponse>> {
        return baseApiManager.getRecommendationsByBook(
            authDataApi.userUUID, bookUUID,
            RequestHelper.buildNetHeaders()
        )
    }

    override suspend fun addUserReview(
        bookUUID: String,
        clientReview: ClientReview
    ): ApiResult<GeneralResponse> {
        return execute {
            // A new review is keyed by the book UUID, while updateUserReview and deleteUserReview
            // below are keyed by the review id instead.
            baseApiManager.addUserReview(
                bookUUID,
                authDataApi.userUUID,
                clientReview,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun updateUserReview(
        reviewId: String,
        clientReview: ClientReview
    ): ApiResult<GeneralResponse> {
        return execute {
            baseApiManager.updateUserReview(
                reviewId,
                authDataApi.userUUID,
                clientReview,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun deleteUserReview(reviewId: String): ApiResult<GeneralResponse> {
        return execute {
            baseApiManager.deleteUserReview(
                reviewId,
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override suspend fun changeFavouriteState(
        bookUUID: String,
        state: BookProcessState
    ): ApiResult<GeneralResponse> {
        return execute {
            // Sends state.state, the value held by BookProcessState, rather than the enum object
            // itself.
            baseApiManager.changeFavouriteState(
                authDataApi.userUUID, bookUUID,
                state.state, RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * Uses the userId the caller passes, not authDataApi.userUUID.
     */
    override suspend fun getFrontpageShelfCarousel(userId: String): ApiResult<FrontpageShelfResponse> {
        return execute {
            baseApiManager.getFrontpageShelfCarousel(
                userId,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    override fun getCategory(
        categoryId: String,
        filter: String?,
        page: Int
    ): Observable<Response<Any>> {
        // The page size is fixed at 100, so callers choose only the page. The filter and paging go
        // into headers, as in search.
        val headers = getHeadersWithPagination(page, 100)
        headers.attachFilter(filter)
        RequestHelper.buildDeviceRelatedHeaders(headers)
        return baseApiManager.getCategory(categoryId, headers)
    }

    override fun getBenefits(): Observable<Response<Any>> {
        return baseApiManager.getBenefits(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )
    }

    override fun removeActiveBook(bookUUID: String): Single<Response<GeneralResponse>> =
        baseApiManager.removeActiveBook(
            authDataApi.userUUID,
            bookUUID,
            RequestHelper.buildNetHeaders()
        )

    /**
     * addFinishedBook and removeFinishedBook return an Observable, whereas removeActiveBook above
     * returns a Single.
     */
    override fun addFinishedBook(bookUUID: String): Observable<Response<GeneralResponse>> =
        baseApiManager.addFinishedBook(
            authDataApi.userUUID,
            bookUUID,
            RequestHelper.buildNetHeaders()
        )

    override fun removeFinishedBook(bookUUID: String): Observable<Response<GeneralResponse>> =
        baseApiManager.removeFinishedBook(
            authDataApi.userUUID,
            bookUUID,
            RequestHelper.buildNetHeaders()
        )

    override fun getUserPremiumTrialInfo(): Observable<Response<PremiumTrialInfoResponse>> =
        baseApiManager.getUserPremiumTrialInfo(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )

    override fun usePremiumTrial(): Observable<Response<GeneralResponse>> =
        baseApiManager.usePremiumTrial(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )

    override fun logBookOpenedError(
        bookUUID: String,
        saxoError: SaxoError,
        isOnline: Boolean
    ): Observable<Response<Any>> {
        // DeviceInfoApi is looked up from AppServices on every call. The log gets a fixed type
        // string and platform, a wall-clock timestamp in milliseconds, the online flag, the device
        // description and the build version name.
        val deviceInfoApi = AppServices.get(DeviceInfoApi::class.java)
        val error = ErrorLog(
            bookUUID,
            "book_opened_error",
            saxoError.errorMessage,
            saxoError.errorDescription,
            saxoError.errorDescription,
            System.currentTimeMillis(),
            isOnline,
            deviceInfoApi.getDeviceInfoDescription(),
            "android",
            deviceInfoApi.getBuildVersionName()
        )

        // The header map is the second argument and the error body the third, unlike most other
        // manager calls in this class.
        return baseApiManager.logError(authDataApi.userUUID, RequestHelper.buildNetHeaders(), error)
    }

    override fun getCategories(categoryCode: String): Observable<Response<CategoryResponse>> =
        baseApiManager.getCategories(categoryCode, RequestHelper.buildNetHeaders())

    override suspend fun getBooksByCategoryCodeSuspend(
        categoryCode: String,
        filter: String?,
        page: Int,
        limit: Int
    ): ApiResult<DevShelfResponse> {
        // Builds a fresh query map, so unlike getShelf nothing belonging to the caller is changed.
        // The filter entry is added only when filter is non-null, then page and limit. For
        // example, a null filter with page 1 and limit 30 gives {"page"="1", "limit"="30"}.
        val query = HashMap<String, String>()
        query.attachFilter(filter)
        query.addPaginationToQuery(page, limit)
        return execute {
            baseApiManager.getBooksByCategorySuspend(
                authDataApi.userUUID,
                categoryCode,
                query,
                getGenericHeaders()
            )
        }
    }

    /**
     * Rx version of getBooksByCategoryCodeSuspend. It builds the same query and headers but calls
     * the manager's non-suspend getBooksByCategory.
     */
    override fun getBooksByCategoryCode(
        categoryCode: String,
        filter: String?,
        page: Int,
        limit: Int
    ): Observable<Response<DevShelfResponse>> {
        val query = HashMap<String, String>()
        query.attachFilter(filter)
        query.addPaginationToQuery(page, limit)
        return baseApiManager.getBooksByCategory(
            authDataApi.userUUID, categoryCode, query, getGenericHeaders()
        )
    }

    override fun searchInPremium(
        query: String,
        filter: String?,
        page: Int,
        limit: Int
    ): Observable<Response<DevShelfResponse>> {
        // The search text is passed as its own argument, and only the filter and paging go into
        // queryMap.
        val queryMap = HashMap<String, String>()
        queryMap.attachFilter(filter)
        queryMap.addPaginationToQuery(page, limit)
        return baseApiManager.searchPremium(
            authDataApi.userUUID, query, queryMap,
            getGenericHeaders()
        )
    }

    override suspend fun getSubscriptionLink(): ApiResult<SubscriptionLinksResponse> {
        return execute {
            baseApiManager.getSubscriptionLink(
                authDataApi.userUUID,
                RequestHelper.buildNetHeaders()
            )
        }
    }

    /**
     * Identified by ISBN alone; no user UUID is sent.
     */
    override fun getUsedBookInfo(isbn: String): Observable<Response<Any>> {
        return baseApiManager.getUsedBookInfo(
            isbn, RequestHelper.buildNetHeaders()
        )
    }

    override fun postUsedBook(request: UsedBookRequest): Observable<Response<GeneralResponse>> {
        return baseApiManager.postUsedBook(
            authDataApi.userUUID, request, RequestHelper.buildNetHeaders()
        )
    }

    override fun updateUsedBook(
        request: UsedBookRequest,
        bookId: String
    ): Observable<Response<GeneralResponse>> {
        return baseApiManager.updateUsedBook(
            authDataApi.userUUID, bookId, request, RequestHelper.buildNetHeaders()
        )
    }

    /**
     * getUsedBookAccept and getUsedBookDecline both return Response<Void>, so only the status code
     * tells the result.
     */
    override fun getUsedBookAccept(bookId: String): Observable<Response<Void>> {
        return baseApiManager.getUsedBookAccept(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getUsedBookDecline(bookId: String): Observable<Response<Void>> {
        return baseApiManager.getUsedBookDecline(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getDropPoints(bookId: String): Observable<Response<DeliveryResponse>> {
        return baseApiManager.getDropPoints(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getTrackingNumber(bookId: String): Observable<Response<TrackingNumberResponse>> {
        return baseApiManager.getTrackingNumber(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getUsedBooksForSale(): Observable<Response<Any>> {
        return baseApiManager.getUsedBooksForSale(
            authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getUsedBooksAwaiting(): Observable<Response<Any>> {
        return baseApiManager.getUsedBooksAwaiting(
            authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getUsedBooksSold(): Observable<Response<Any>> {
        return baseApiManager.getUsedBooksSold(
            authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun getUsedBook(bookId: String): Observable<Response<Any>> {
        return baseApiManager.getUsedBook(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun deleteUsedBook(bookId: String): Observable<Response<GeneralResponse>> {
        return baseApiManager.deleteUsedBook(
            bookId, authDataApi.userUUID, RequestHelper.buildNetHeaders()
        )
    }

    override fun sendAppReview(score: Int, comment: String): Observable<Response<Any>> {
        val deviceInfoApi = AppServices.get(DeviceInfoApi::class.java)
        // The timestamp comes from CoreUtils.currentTimeInUTCMicro, not from the millisecond clock
        // used in logBookOpenedError. The fourth field is always null, and the app version is read
        // through DeviceInfoApi.
        val review = UserReview(
            score, comment, CoreUtils.currentTimeInUTCMicro(),
            null, "android", RequestHelper.getAppVersion(deviceInfoApi)
        )

        return baseApiManager.sendAppReview(
            authDataApi.userUUID,
            review,
            RequestHelper.buildNetHeaders()
        )
    }

    override fun getUserReviews(): Observable<Response<List<UserReview>>> {
        return baseApiManager.getUserReviews(
            authDataApi.userUUID,
            RequestHelper.buildNetHeaders()
        )
    }

    override fun getEncryptedStream(
            bookId: String,
            fileName: String?
    ): Observable<Response<EncryptedStreamResponse>> {
        // A null fileName selects the manager overload without a file name; otherwise the file
        // name is passed as well.
        return if (fileName == null) baseApiManager.getEncryptedStream(bookId, RequestHelper.buildNetHeaders()) else
        baseApiManager.getEncryptedStream(
                bookId,
                fileName,
                RequestHelper.buildNetHeaders()
        )
    }

    /**
     * Only the book id and base headers are sent; no user UUID.
     */
    override suspend fun getHlsStream(bookId: String): ApiResult<EncryptedStreamResponse> {
        return execute {
            baseApiManager.getHlsStream(bookId, RequestHelper.buildNetHeaders())
        }
    }

    /**
     * Uses getGenericHeaders (auth map plus device headers) instead of buildNetHeaders, unlike
     * most suspend methods here.
     */
    override suspend fun allowEmailSubscription(isAllow: Boolean): ApiResult<GeneralResponse> =
        execute {
            baseApiManager.allowEmailSubscription(
                authDataApi.userUUID,
                AllowEmailPermissionRequest(isAllow),
                getGenericHeaders()
            )
        }

    /**
     * Sends no user UUID, only the generic headers.
     */
    override fun getAppServerStatus(): Observable<Response<AppStatusResponse>> =
        baseApiManager.getAppServerStatus(
            getGenericHeaders()
        )

    override fun getCarPremium(): Observable<Response<List<CarPremiumResponse>>> {
        val authHeader = getAuthHeader()
        // The filter is always "Audiobook" and is sent as a header. No pagination is added.
        authHeader.attachFilter("Audiobook")
        RequestHelper.buildDeviceRelatedHeaders(authHeader)
        return baseApiManager.getCarPremium(authHeader)
    }

    override fun getBookIdByIsbn(isbn: String): Single<Response<IsbnDetails>> =
        baseApiManager.getBookIdByIsbn(
            isbn,
            RequestHelper.buildNetHeaders("apikey", ApiKeys().resetKey)
        )

    override fun getCategoryDetails(categoryCode: String): Single<Response<CategoryDetails>> =
        baseApiManager.getCategoryDetails(categoryCode, RequestHelper.buildNetHeaders())

    /**
     * The sort value from filter.query is sent under "orderby", with page and limit in the same
     * query map (see getFilterPaginationQuery).
     */
    override fun getBooksByAuthor(
        authorId: String,
        filter: BookFilter,
        page: Int,
        limit: Int
    ): Single<Response<GeneralBookInfoResponse>> =
        baseApiManager.getBooksByAuthor(
            authDataApi.userUUID,
            authorId,
            getFilterPaginationQuery(filter.query, page, limit),
            getGenericHeaders()
        )

    override suspend fun getPremium(filter: String, page: Int): ApiResult<PremiumResponse> {
        val query = HashMap<String, String>()
        // The page size is fixed at 50.
        query.addPaginationToQuery(page, 50)
        // Unlike attachFilter, the filter is required here and its value is lower-cased too. Both
        // the key and the value use the device's default locale. The key differs from the
        // pagination keys, so writing it after the paging entries overwrites neither.
        query["BookTypeFilter".lowercase(Locale.getDefault())] = filter.lowercase(Locale.getDefault())
        return execute { baseApiManager.getPremium(getGenericHeaders(), query) }
    }

    override fun getBooksBySeries(
        seriesId: String,
        filter: BookFilter,
        page: Int,
        limit: Int
    ): Single<Response<GeneralBookInfoResponse>> =
        baseApiManager.getBooksBySeries(
            authDataApi.userUUID,
            seriesId,
            getFilterPaginationQuery(filter.query, page, limit),
            getGenericHeaders()
        )

    /**
     * Each add or delete batch method passes the id list exactly as given, including an empty list
     * or duplicate ids, with the generic headers.
     */
    override fun deleteFavoriteBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.deleteFavoriteBooks(authDataApi.userUUID, ids, getGenericHeaders())

    override fun deleteActiveBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.deleteActiveBooks(authDataApi.userUUID, ids, getGenericHeaders())

    override fun deleteFinishedBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.deleteFinishedBooks(authDataApi.userUUID, ids, getGenericHeaders())

    override fun addFavoriteBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.addFavoriteBooks(authDataApi.userUUID, ids, getGenericHeaders())

    override fun addActiveBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.addActiveBooks(authDataApi.userUUID, ids, getGenericHeaders())

    override fun addFinishedBooks(ids: List<String>): Single<Response<GeneralResponse>> =
        baseApiManager.addFinishedBooks(authDataApi.userUUID, ids, getGenericHeaders())

    private fun getHeadersWithPagination(page: Int, limit: Int): HashMap<String, String> {
        // Starts from a fresh getAuthHeader map, so adding page and limit never touches another
        // request's headers. For example, page 0 and limit 25 add "page"="0" and "limit"="25" next
        // to the two auth entries.
        return this.getAuthHeader().apply {
            put("page", page.toString())
            put("limit", limit.toString())
        }
    }

    private fun getFilterPaginationQuery(
        filterQuery: String,
        page: Int,
        limit: Int
    ): HashMap<String, String> {
        // For example, filterQuery "title" with page 2 and limit 10 gives {orderby=title, page=2,
        // limit=10}. If the query map ever needed its own "page" or "limit" entry, the pagination
        // step here would overwrite it.
        return hashMapOf(
            "orderby" to filterQuery
        ).apply {
            addPaginationToQuery(page, limit)
        }
    }

    /**
     * The auth map plus whatever buildDeviceRelatedHeaders puts into it in place. A new map is
     * built on every call.
     */
    private fun getGenericHeaders(): HashMap<String, String> {
        val authHeader = getAuthHeader()
        RequestHelper.buildDeviceRelatedHeaders(authHeader)
        return authHeader
    }

    /**
     * Both values are computed when the map is built, which for the Rx methods is when the method
     * is called, not when the stream is subscribed. The map holds the resulting strings, not a way
     * to refresh them.
     */
    private fun getAuthHeader(): HashMap<String, String> =
        hashMapOf(
            "AppAuthorization" to RequestHelper.buildToken(),
            "ExponeaAnalyticsEnabled" to RequestHelper.getExponeaAnalyticsHeader()
        )

    /**
     * Does nothing on a null receiver. Otherwise page and limit are written as decimal strings,
     * replacing any existing keys.
     */
    private fun MutableMap<String, String>?.addPaginationToQuery(page: Int, limit: Int) {
        this?.put("page", page.toString())
        this?.put("limit", limit.toString())
    }

    /**
     * A null filter leaves the map unchanged. Otherwise the value is stored under "booktypefilter"
     * (lowercase() without arguments does not depend on the locale), replacing any earlier filter
     * value.
     */
    private fun MutableMap<String, String>.attachFilter(filter: String?) {
        (filter)?.let { this["BookTypeFilter".lowercase()] = it }
    }
}

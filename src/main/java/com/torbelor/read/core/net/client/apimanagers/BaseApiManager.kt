/*
 * Declares, as one Retrofit interface, the REST endpoints for books, shelves, reviews, users,
 * subscriptions, used-book sales and logging. It mixes three calling styles: RxJava Single, RxJava
 * Observable and suspend functions. Each method takes a header map from its caller and fills its
 * path placeholders from the annotated arguments. Every return type wraps Response, so an HTTP
 * error status arrives as a Response to check with isSuccessful rather than as an error; only
 * transport or body-conversion failures surface as exceptions or onError. Rx methods send nothing
 * until they are subscribed, while suspend methods send when called.
 */
package com.torbelor.read.core.net.client.apimanagers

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
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Paths that start with '/' resolve from the host root of the base URL, which drops any path the
 * base URL carries; the few paths without a leading slash are appended to the base URL's own path.
 */
interface BaseApiManager {

  /**
   * The uuids array is written as the request body by the registered converter, and userUUID is
   * percent-escaped into the path. The Single emits one Response and then terminates.
   */
  @POST("/api/v1/book/data/user/{userUUID}")
  fun getBookData(
    @Body uuids: Array<String>,
    @Path("userUUID",encoded = false) userUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<BookDataResponse>>

  /**
   * Deletion is requested with a GET on the /delete path. Both IDs are percent-escaped into their
   * segments.
   */
  @GET("/api/v2/review/{reviewID}/user/{userUUID}/delete")
  suspend fun deleteUserReview(
    @Path("reviewID", encoded = false) reviewId: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>


  /**
   * The add and remove "multiple" calls share one shape: the whole ids list goes into a single
   * POST body, so one request covers any number of books. The shelf segment (active, finished or
   * subscriptionbook) chooses which list is changed.
   */
  @POST("/api/v1/shelf/user/{userId}/active/add/multiple")
  fun addActiveBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>


  /**
   * Same body and path shape as addActiveBooks, aimed at the finished segment.
   */
  @POST("/api/v1/shelf/user/{userId}/finished/add/multiple")
  fun addFinishedBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>

  /**
   * Targets the subscriptionbook segment; this add call and deleteFavoriteBooks mirror the active
   * and finished pairs.
   */
  @POST("/api/v1/shelf/user/{userId}/subscriptionbook/add/multiple")
  fun addFavoriteBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>

  /**
   * Mirrors addActiveBooks on the same segment, with remove in place of add in the path.
   */
  @POST("/api/v1/shelf/user/{userId}/active/remove/multiple")
  fun deleteActiveBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>


  @POST("/api/v1/shelf/user/{userId}/finished/remove/multiple")
  fun deleteFinishedBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>

  /**
   * Removal counterpart of addFavoriteBooks on the subscriptionbook segment.
   */
  @POST("/api/v1/shelf/user/{userId}/subscriptionbook/remove/multiple")
  fun deleteFavoriteBooks(
    @Path("userId", encoded = false) userId: String,
    @Body ids: List<String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>

  /**
   * The request object is serialized into the body by the registered converter; the caller must
   * check the returned status.
   */
  @POST("/api/v1/user/create")
  suspend fun createUser(
    @Body createUserRequest: CreateUserRequest,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>

  /**
   * This QueryMap is not marked encoded, so Retrofit escapes its keys and values. The trailing
   * slash after shelfCategory stays part of the URL.
   */
  @GET("/api/v2/shelf/user/{uuid}/{shelfCategory}/")
  suspend fun getShelf(
    @Path("uuid", encoded = false) uuid: String,
    @Path("shelfCategory", encoded = false) shelfCategory: String,
    @QueryMap query: Map<String, String>,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralBookInfoResponse>

  /**
   * The map is marked encoded=true, so its entries are sent exactly as given and callers must
   * escape them first. A value a&b, for example, would reach the server as a parameter a plus a
   * stray b.
   */
  @GET("/api/view/v4/subscription/frontpage")
  suspend fun getPremium(
    @HeaderMap headers: Map<String, String>,
    @QueryMap(encoded = true) map: Map<String, String>
  ): Response<PremiumResponse>

  @SuppressWarnings("MagicNumber")
  @GET("/api/v1/status/app")
  fun getAppServerStatus(@HeaderMap map: Map<String, String>): Observable<Response<AppStatusResponse>>

  /**
   * The body type Any leaves the decoded shape to the converter, so callers have to inspect or
   * cast it.
   */
  @GET("/api/view/v1/user/{userUUID}/benefits")
  fun getBenefits(
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * The ISBN is percent-escaped into the path, and the Single delivers exactly one lookup result.
   */
  @GET("/api/v1/book/{isbn}/isbndetails")
  fun getBookIdByIsbn(
    @Path("isbn", encoded = false) isbn: String,
    @HeaderMap map: Map<String, String>
  ): Single<Response<IsbnDetails>>

  /**
   * This path has no leading slash, so Retrofit appends it to the base URL's path. With a base URL
   * ending in /x/, the request goes to /x/api/v2/...; it matches the slash-prefixed form only when
   * the base URL's path is just '/'.
   */
  @Suppress("LongParameterList")
  @GET("api/v2/search/user/{userId}/author/{authorId}")
  fun getBooksByAuthor(
    @Path("userId", encoded = false) userId: String,
    @Path("authorId", encoded = false) authorId: String,
    @QueryMap(encoded = true) query: Map<String, String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralBookInfoResponse>>

  /**
   * Same URL and parameters as getBooksByCategorySuspend; the two differ only in being delivered
   * through an Observable rather than a suspend call.
   */
  @GET("/api/v2/search/user/{userUUID}/category/books/{categoryCode}")
  fun getBooksByCategory(
    @Path("userUUID", encoded = false) userUUID: String,
    @Path("categoryCode", encoded = false) code: String,
    @QueryMap(encoded = true) queryMap: Map<String, String>,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<DevShelfResponse>>

  @GET("/api/v2/search/user/{userUUID}/category/books/{categoryCode}")
  suspend fun getBooksByCategorySuspend(
    @Path("userUUID", encoded = false) userUUID: String,
    @Path("categoryCode", encoded = false) code: String,
    @QueryMap(encoded = true) queryMap: Map<String, String>,
    @HeaderMap map: Map<String, String>
  ): Response<DevShelfResponse>

  /**
   * The authorId argument fills the {seriesId} segment. As with getBooksByAuthor, the path has no
   * leading slash and resolves under the base URL's path.
   */
  @Suppress("LongParameterList")
  @GET("api/v2/search/user/{userId}/series/books/{seriesId}")
  fun getBooksBySeries(
    @Path("userId", encoded = false) userId: String,
    @Path("seriesId", encoded = false) authorId: String,
    @QueryMap(encoded = true) query: Map<String, String>,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralBookInfoResponse>>

  /**
   * The reply body is decoded into a list of CarPremiumResponse items rather than a single object.
   */
  @GET("/api/view/v1/subscription/carfrontpage")
  fun getCarPremium(@HeaderMap map: Map<String, String>): Observable<Response<List<CarPremiumResponse>>>

  @GET("/api/v1/category/{categoryCode}")
  fun getCategories(
    @Path("categoryCode", encoded = false) code: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<CategoryResponse>>

  @GET("/api/v1/category/{categoryCode}/details")
  fun getCategoryDetails(
    @Path("categoryCode", encoded = false) code: String,
    @HeaderMap map: Map<String, String>
  ): Single<Response<CategoryDetails>>

  @GET("/api/view/v1/subscription/category/{categoryId}")
  fun getCategory(
    @Path("categoryId", encoded = false) categoryId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * Argument order here matches the URL order, bookId then userId. In updateUsedBook the two are
   * given the other way round.
   */
  @GET("/api/v1/usedbook/{bookId}/user/{userId}/droppoints")
  fun getDropPoints(
    @Path("bookId", encoded = false) bookId: String,
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<DeliveryResponse>>

  /**
   * Overloads the one-argument form below by adding a filename segment. That segment is
   * percent-escaped, so a name containing '/' stays a single segment.
   */
  @GET("/api/v1/book/{bookId}/content/encryptedstream/{filename}/")
  fun getEncryptedStream(
    @Path("bookId", encoded = false) bookId: String,
    @Path("filename", encoded = false) filename: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<EncryptedStreamResponse>>

  /**
   * Without a filename, the URL ends at encryptedstream/ and keeps its trailing slash.
   */
  @GET("/api/v1/book/{bookId}/content/encryptedstream/")
  fun getEncryptedStream(
    @Path("bookId", encoded = false) bookId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<EncryptedStreamResponse>>

  /**
   * This path has no leading slash, so it is resolved under the base URL's own path.
   */
  @GET("api/v1/shelf/user/{userId}/frontpage")
  suspend fun getFrontpageShelfCarousel(
    @Path("userId", encoded = false) userId: String,
    @HeaderMap headers: Map<String, String>
  ): Response<FrontpageShelfResponse>


  /**
   * Decodes into the same EncryptedStreamResponse type that getEncryptedStream returns.
   */
  @GET("/api/v1/book/{bookId}/content/stream/hls/link/")
  suspend fun getHlsStream(
    @Path(value = "bookId", encoded = false) bookId: String,
    @HeaderMap map: Map<String, String>
  ): Response<EncryptedStreamResponse>

  @GET("/api/v1/user/onboarding")
  suspend fun getOnboardingCategories(
    @HeaderMap headers: Map<String, String>
  ): Response<OnboardingCategoriesResponse>


  /**
   * The v1 profile is delivered through an Observable. getProfileBenefitsV2 calls the v2 path and
   * decodes into the same ProfileBenefits type.
   */
  @GET("/api/v1/user/{useruuid}/profile")
  fun getProfileBenefits(
    @Path(
      value = "useruuid",
      encoded = false
    ) useruuid: String, @HeaderMap headers: Map<String, String>
  ): Observable<Response<ProfileBenefits>>

  @GET("/api/v2/user/{useruuid}/profile")
  suspend fun getProfileBenefitsV2(
    @Path(
      value = "useruuid",
      encoded = false
    ) useruuid: String, @HeaderMap headers: Map<String, String>
  ): Response<ProfileBenefits>
  
  @GET("/api/v2/user/{useruuid}/profileview")
  suspend fun getProfileView(
    @Path(
      value = "useruuid",
      encoded = false
    ) useruuid: String, @HeaderMap headers: Map<String, String>
  ): Response<ProfileViewResponse>

  @GET("/api/v2/book/{bookUUID}/user/{userUUID}/details/")
  suspend fun getPublicationDetails(
    @Path("bookUUID", encoded = false) bookUUID: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Response<BookDetailsResponse>

  @GET("/api/v2/review/book/{bookUUID}/user/{userUUID}/clientreviews/")
  suspend fun getPublicationClientReviews(
    @Path("bookUUID", encoded = false) bookUUID: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Response<ClientReviewsResponse>

  /**
   * Returns a single ClientReview, the same type that addUserReview and updateUserReview send as
   * their body.
   */
  @GET("/api/v2/review/book/{bookUUID}/user/{userUUID}")
  suspend fun getPublicationUserReview(
    @Path("bookUUID", encoded = false) bookUUID: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Response<ClientReview>

  /**
   * In this path the user segment comes before the book segment, the reverse of the v2 book and
   * review paths above, and the arguments follow that order.
   */
  @GET("/api/v2/recommendations/user/{userUUID}/book/{bookUUID}/bysimilarbook")
  fun getRecommendationsByBook(
    @Path("userUUID", encoded = false) userUUID: String,
    @Path("bookUUID", encoded = false) bookUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<GeneralBookInfoResponse>>

  /**
   * updateSellerStatus sends back the nested Profile type of the response returned here.
   */
  @GET("/api/v1/seller/user/{userId}/profile")
  fun getSellerStatus(
    @Path("userId", encoded = false) userId: String,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<SellerInfoResponse>>

  /**
   * This path has no leading slash, so it resolves under the base URL's path.
   */
  @GET("api/v1/user/{useruuid}/streamingcap")
  suspend fun getStreamingCapInfo(
    @Path("useruuid", encoded = false) useruuid: String,
    @HeaderMap headers: Map<String, String>
  ): Response<StreamingCapInfo>

  @GET("/api/v1/subscription/user/{userUUID}/link/subscribe")
  suspend fun getSubscriptionLink(
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap map: Map<String, String>
  ): Response<SubscriptionLinksResponse>

  @GET("/api/v1/book/{uuid}/techinfo")
  fun getTechInfo(
    @Path("uuid", encoded = false) uuid: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<ResponseBody>>

  @GET("/api/v1/usedbook/{bookId}/user/{userId}/label")
  fun getTrackingNumber(
    @Path("bookId", encoded = false) bookId: String,
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<TrackingNumberResponse>>

  @GET("/api/v1/usedbook/{bookId}/user/{userId}/details")
  fun getUsedBook(
    @Path("bookId", encoded = false) bookId: String,
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * Deletion is requested with a GET on the /delete path.
   */
  @GET("/api/v1/usedbook/{bookId}/user/{userId}/delete")
  fun deleteUsedBook(
    @Path("bookId", encoded = false) bookId: String,
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<GeneralResponse>>

  /**
   * The isbn argument fills the {bookId} segment. With Response<Void>, Retrofit discards the reply
   * body and body() is null, so only the status code carries meaning.
   */
  @GET("/api/v1/usedbook/{bookId}/user/{userUUID}/sale/accept")
  fun getUsedBookAccept(
    @Path("bookId", encoded = false) isbn: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Void>>

  /**
   * The reply body is discarded as in getUsedBookAccept, so callers check only the status.
   */
  @GET("/api/v1/usedbook/{bookId}/user/{userUUID}/sale/decline")
  fun getUsedBookDecline(
    @Path("bookId", encoded = false) bookId: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Void>>

  @GET("/api/v1/usedbook/{isbn}/info")
  fun getUsedBookInfo(
    @Path("isbn", encoded = false) isbn: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * This call and the next two differ only in the final segment (awaiting, forsale or sold), and
   * all three decode to Any.
   */
  @GET("/api/v1/usedbook/user/{userId}/awaiting")
  fun getUsedBooksAwaiting(
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  @GET("/api/v1/usedbook/user/{userId}/forsale")
  fun getUsedBooksForSale(
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  @GET("/api/v1/usedbook/user/{userId}/sold")
  fun getUsedBooksSold(
    @Path("userId", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * Reads the trial state that usePremiumTrial changes; both bind userId to the {userUUID}
   * segment.
   */
  @GET("/api/v1/user/{userUUID}/subscriptiontrial/info")
  fun getUserPremiumTrialInfo(
    @Path("userUUID", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<PremiumTrialInfoResponse>>

  /**
   * The reply is decoded as a list of the same UserReview type that sendAppReview posts.
   */
  @GET("/api/v1/appreview/user/{userUUID}/all")
  fun getUserReviews(
    @Path("userUUID", encoded = false) userUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<List<UserReview>>>

  /**
   * The header map is placed before the body here. Retrofit binds parameters by annotation, not by
   * position, so the order matters only to callers.
   */
  @POST("/api/v1/logging/user/{userUUID}/add")
  fun logError(
    @Path("userUUID", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>,
    @Body model: ErrorLog
  ): Observable<Response<Any>>

  /**
   * Removes a single book by GET, with the book UUID in the path, unlike the POST-based "multiple"
   * variants. This one returns a Single, while removeFinishedBook returns an Observable.
   */
  @GET("/api/v1/shelf/user/{userUUID}/active/{bookUUID}/remove")
  fun removeActiveBook(
    @Path("userUUID", encoded = false) userId: String,
    @Path("bookUUID", encoded = false) bookUUID: String,
    @HeaderMap map: Map<String, String>
  ): Single<Response<GeneralResponse>>

  @GET("/api/v1/shelf/user/{userUUID}/finished/{bookUUID}/remove")
  fun removeFinishedBook(
    @Path("userUUID", encoded = false) userId: String,
    @Path("bookUUID", encoded = false) bookUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<GeneralResponse>>
  /**
   * The state string becomes the last path segment, so the value the caller passes decides which
   * action the server takes.
   */
  @GET("/api/v1/shelf/user/{userUUID}/subscriptionbook/{bookUUID}/{state}")
  suspend fun changeFavouriteState(
    @Path("userUUID", encoded = false) userUUID: String,
    @Path("bookUUID", encoded = false) bookUUID: String,
    @Path("state", encoded = false) state: String,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>

  /**
   * The email address becomes a path segment; characters such as '/', '?' or '#' are
   * percent-escaped so they stay inside that segment.
   */
  @GET("/api/v1/user/{email}/resetpassword")
  suspend fun resetPassword(
    @Path("email", encoded = false) email: String,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>

  /**
   * The search text is escaped into a path segment, so a space becomes %20 and a '/' cannot add
   * extra segments.
   */
  @GET("/api/view/v1/subscription/searchdetails/{query}")
  fun search(
    @Path("query", encoded = false) query: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<Any>>

  @GET("/api/v1/search/user/{userId}/contributor/{id}")
  fun searchContributor(
    @Path("userId", encoded = false) userId: String,
    @Path("id", encoded = false) id: String,
    @HeaderMap headers: Map<String, String>
  ): Observable<Response<Any>>

  /**
   * The query argument fills {searchWord} and is escaped, while queryMap is sent as given because
   * it is marked encoded.
   */
  @GET("/api/v2/search/user/{userUUID}/premium/books/{searchWord}")
  fun searchPremium(
    @Path("userUUID", encoded = false) userUUID: String,
    @Path("searchWord", encoded = false) query: String,
    @QueryMap(encoded = true) queryMap: Map<String, String>,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<DevShelfResponse>>

  @POST("/api/v1/appreview/user/{userUUID}/add")
  fun sendAppReview(
    @Path("userUUID", encoded = false) userUUID: String,
    @Body userReview: UserReview,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<Any>>

  @SuppressWarnings("LongParameterList")
  @POST("/api/v1/position/user/{userUUID}/book/{bookUUID}/put")
  fun syncPosition(
    @Body requestModel: PositionRequest,
    @Path("userUUID") userUUID: String,
    @Path("bookUUID") bookUUID: String,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<PositionResponse>>

  @POST("/api/v1/seller/user/{userId}/update")
  fun updateSellerStatus(
    @Path("userId", encoded = false) userId: String,
    @Body profile: SellerInfoResponse.Profile,
    @HeaderMap headers: Map<String, String>
  ): Single<Response<GeneralResponse>>

  /**
   * The arguments come userId then bookId, while the URL puts {bookId} first. Retrofit binds by
   * name, but callers must still pass userId first.
   */
  @POST("/api/v1/usedbook/{bookId}/user/{userId}/update")
  fun updateUsedBook(
    @Path("userId", encoded = false) userId: String,
    @Path("bookId", encoded = false) bookId: String,
    @Body usedBookRequest: UsedBookRequest,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<GeneralResponse>>

  /**
   * Updates go to a v2 path, while addUserReview posts to a v1 path; both send a ClientReview
   * body.
   */
  @POST("/api/v2/review/{reviewID}/user/{userUUID}/update")
  suspend fun updateUserReview(
    @Path("reviewID", encoded = false) reviewId: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @Body clientReview: ClientReview,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>



  /**
   * Creates a listing from the same UsedBookRequest type that updateUsedBook sends for an existing
   * book.
   */
  @POST("/api/v1/usedbook/user/{userUUID}/create")
  fun postUsedBook(
    @Path("userUUID", encoded = false) userUUID: String,
    @Body usedBookRequest: UsedBookRequest,
    @HeaderMap map: Map<String, String>,
  ): Observable<Response<GeneralResponse>>

  @GET("/api/v1/user/{userUUID}/subscriptiontrial/add")
  fun usePremiumTrial(
    @Path("userUUID", encoded = false) userId: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<GeneralResponse>>

  /**
   * The body is a plain String. Whether it is written as a quoted JSON string or as raw text
   * depends on which converter Retrofit finds first.
   */
  @POST("/api/v1/user/email/validate")
  suspend fun validateEmail(
    @Body email: String,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>

  /**
   * The body parameter sits between the two path parameters, which Retrofit binds by name. With
   * Response<Void>, any reply body is dropped.
   */
  @POST("/api/v1/book/{bookUUID}/user/{userUUID}/track/")
  suspend fun postDetailsTrack(
    @Path("bookUUID") bookUUID: String,
    @Body body: TrackDetails,
    @Path("userUUID") userUUID: String,
    @HeaderMap headers: Map<String, String>
  ) : Response<Void>

  @POST("/api/v1/review/book/{bookUUID}/user/{userUUID}/add")
  suspend fun addUserReview(
    @Path("bookUUID", encoded = false) bookUUID: String,
    @Path("userUUID", encoded = false) userUUID: String,
    @Body clientReview: ClientReview,
    @HeaderMap headers: Map<String, String>
  ): Response<GeneralResponse>

  @POST("/api/v1/user/{userId}/profile/emailsubscription")
  suspend fun allowEmailSubscription(
    @Path("userId", encoded = false) userId: String,
    @Body request: AllowEmailPermissionRequest,
    @HeaderMap map: Map<String, String>
  ): Response<GeneralResponse>

  /**
   * Single-book counterpart of addFinishedBooks and removeFinishedBook, done by GET with the book
   * UUID in the path.
   */
  @GET("/api/v1/shelf/user/{userUUID}/finished/{bookUUID}/add")
  fun addFinishedBook(
    @Path("userUUID", encoded = false) userId: String,
    @Path("bookUUID", encoded = false) bookUUID: String,
    @HeaderMap map: Map<String, String>
  ): Observable<Response<GeneralResponse>>
}

/*
 * Drives a discover screen that shows a category's books page by page and can switch to a premium
 * search mode. Results, loading flags and one-shot errors are exposed through LiveData and
 * SingleLiveEvent. The first category load zips a books request with a category-options request,
 * then splits the options entry off into libraryCategoriesData. Category and search keep separate
 * page counters: each is advanced before a load-more request and stepped back when that request
 * fails. Every RxJava subscription goes into one CompositeDisposable, which is disposed when the
 * ViewModel is cleared.
 */
package com.torbelor.read.saxoread.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.CategoryResponse
import com.torbelor.read.core.net.model.responsemodel.DevShelfResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.utils.BookInfoResponseUtils
import com.torbelor.read.ui.extension.handleResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class DiscoverFragmentViewModel : ViewModel() {
    val searchResultsData = MutableLiveData<MutableList<GeneralBookInfo>?>()
    val showCategoryAndPaginationLoading = MutableLiveData<Boolean>()
    val showSearchAndPaginationLoading = MutableLiveData<Boolean>()
    val showSaxoLogoLoading = MutableLiveData<Boolean>()
    val isMoreCategoryResults = SingleLiveEvent<Boolean>()
    val isMoreSearchResults = SingleLiveEvent<Boolean>()
    val showResponseError = SingleLiveEvent<Response<*>>()
    val showThrowableError = SingleLiveEvent<Throwable>()

    val libraryCategoriesData = MutableLiveData<GeneralBookInfo?>()
    val libraryItemsData = MutableLiveData<MutableList<GeneralBookInfo>?>()

    /**
     * Read by every category request, so checkDoInitialLoad must set it before any load or refresh
     * runs.
     */
    private var currentCategoryCode = MutableLiveData<String?>()
    private val selectedTypeFilter = MutableLiveData<BookFilter?>()
    /**
     * Written with postValue, so the new value reaches readers only after the main thread handles
     * the post.
     */
    private val isSearchShown = MutableLiveData<Boolean?>()

    private val compositeDisposable = CompositeDisposable()

    private val baseApiRepository = BaseApiRepositoryImpl()

    /**
     * Starts at 0 but loadBooksInitially sets it to 1, so the first loadMoreBooks asks for page 2.
     */
    private var currentCategoriesPage = 0
    private var currentCategoriesItem: GeneralBookInfo? = null
    private var currentSearchPage = 1
    private var searchQuery = ""

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }

    /**
     * Null, meaning never set, counts as not in search mode.
     */
    fun isSearchShown(): Boolean {
        return this.isSearchShown.value ?: false
    }

    /**
     * In search mode a new filter restarts the search from page 1; otherwise the category list is
     * reloaded.
     */
    fun filterItems(filter: BookFilter) {
        selectedTypeFilter.value = filter
        if (isSearchShown()) {
            currentSearchPage = 1
            search()
        } else {
            refreshLibraryItems(false)
        }
    }

    fun refreshLibraryItems(isSearchShown: Boolean) {
        // Refuses to start while no load has finished yet (null) or one is still running (true),
        // so refreshes cannot overlap.
        if (showCategoryAndPaginationLoading.value == null || showCategoryAndPaginationLoading.value == true) {
            return
        }
        // The category spinner is shown only when search mode is not active.
        showCategoryAndPaginationLoading.value = !isSearchShown
        loadBooksInitially()
    }

    fun checkDoInitialLoad(categoryCode: String) {
        // Skips the request when the same category is already loaded, such as when the fragment is
        // re-created.
        if (currentCategoryCode.value == categoryCode && libraryItemsData.value != null) {
            return
        }
        this.currentCategoryCode.value = categoryCode
        showSaxoLogoLoading.value = true
        loadBooksInitially()
    }

    fun loadMoreBooks() {
        // Advanced before the request; both failure paths below step it back, so a failed page 2
        // leaves the counter at 1.
        this.currentCategoriesPage++

        compositeDisposable.add(
            baseApiRepository.getBooksByCategoryCode(
                this.currentCategoryCode.value.orEmpty(),
                selectedTypeFilter.value?.query,
                this.currentCategoriesPage,
                100
            )
                .map { responseItem: Response<DevShelfResponse> ->
                    if (responseItem.isSuccessful) {
                        // Appends to a copy of the current items, keeping only the new items that
                        // GeneralBookInfo.filterDuplicates returns.
                        val items = libraryItemsData.value ?: emptyList()
                        val result = items.toMutableList()
                        handleGetBooksResponse(responseItem)?.let {
                            result.addAll(GeneralBookInfo.filterDuplicates(result, it))
                        }
                        // The map emits either the merged list or the raw failed Response, and the
                        // subscriber tells them apart by type.
                        result
                    } else
                        responseItem
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { responseItem ->
                        if (responseItem is Response<*>) {
                            currentCategoriesPage--
                            showResponseError(responseItem)
                        } else {
                            libraryItemsData.postValue(responseItem as MutableList<GeneralBookInfo>)
                            hideLoadingViews()
                        }
                    },
                    { throwable ->
                        currentCategoriesPage--
                        showThrowableError(throwable)
                    }
                )
        )
    }

    fun handleQuerySubmit(query: String) {
        this.searchQuery = query
        isSearchShown.postValue(true)
        refreshSearchResults()
    }

    fun refreshSearchResults() {
        currentSearchPage = 1
        search()
    }

    fun loadMoreSearchResults() {
        currentSearchPage++
        performSearchRequest(false)
    }

    fun clearSearchData() {
        // Restores the cached category-options entry that search results had hidden.
        libraryCategoriesData.postValue(currentCategoriesItem)
        searchResultsData.postValue(null)
        searchQuery = ""
        isSearchShown.postValue(false)
    }

    private fun loadBooksInitially() {
        // Every full reload restarts category paging from page 1.
        this.currentCategoriesPage = 1
        compositeDisposable.add(
            Observable.zip(
                baseApiRepository.getBooksByCategoryCode(
                    this.currentCategoryCode.value.orEmpty(),
                    selectedTypeFilter.value?.query,
                    this.currentCategoriesPage,
                    100
                ),
                baseApiRepository.getCategories(this.currentCategoryCode.value.orEmpty()),
                { booksResponse: Response<DevShelfResponse>, categoriesResponse: Response<CategoryResponse> ->
                    val response: MutableList<GeneralBookInfo> = ArrayList()

                    // A failed categories request only leaves out the options entry, which always
                    // goes first in the list.
                    if (categoriesResponse.isSuccessful) {
                        val categoriesResult = handleGetCategoriesResponse(categoriesResponse)
                        categoriesResult?.let {
                            response.add(categoriesResult)
                        }
                    }

                    if (booksResponse.isSuccessful) {
                        val booksResult = handleGetBooksResponse(booksResponse)
                        booksResult?.let {
                            response.addAll(booksResult)
                        }
                        response
                    } else {
                        // A failed books request replaces the whole result, even when the
                        // categories request succeeded.
                        booksResponse
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseItem ->
                    if (responseItem is Response<*>)
                        showResponseError(responseItem)
                    else {
                        hideLoadingViews()
                        handleResponseList(responseItem as MutableList<GeneralBookInfo>)
                    }
                }, { error: Throwable ->
                    showThrowableError(error)
                })
        )
    }


    private fun search() {
        // An empty query (no search submitted, or cleared) sends no request.
        if (searchQuery.isEmpty())
            return
        performSearchRequest(true)
    }

    /**
     * isNewSearch true replaces the results; false appends to them and rolls the page counter back
     * on failure.
     */
    private fun performSearchRequest(isNewSearch: Boolean) {
        compositeDisposable.add(
                baseApiRepository.searchInPremium(
                    searchQuery,
                    selectedTypeFilter.value?.query,
                    currentSearchPage,
                    100
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).handleResponse(
                onResponseSuccess = {
                    showSearchAndPaginationLoading.value = false
                    if (isSearchShown.value == true) {
                        // Results are applied only while search mode is on, so a response that
                        // arrives after clearSearchData is dropped.
                        val data = parseSearchResponse(it, isNewSearch)
                        data?.let {
                            // Clears the category options so they are not shown on top of search
                            // results.
                            libraryCategoriesData.postValue(null)
                            searchResultsData.value = data
                        }
                    }
                },
                onResponseError = {
                    if (!isNewSearch) currentSearchPage--
                    showResponseError(it)
                },
                onError = {
                    if (!isNewSearch) currentSearchPage--
                    showThrowableError(it)
                }
            )
        )
    }

    private fun parseSearchResponse(
        response: Response<DevShelfResponse>,
        isNewSearch: Boolean
    ): MutableList<GeneralBookInfo>? {
        response.body()?.let { devShelfResponse ->
            isMoreSearchResults.postValue(devShelfResponse.moreResultsAvailable)
            val searchResults =
                BookInfoResponseUtils.responseToGeneralBookInfo(
                    devShelfResponse.items,
                    isCategory = false
                )

            // When present this is the same list object held by searchResultsData, so clear and
            // addAll change it in place before it is assigned again.
            val currentData = searchResultsData.value ?: mutableListOf()

            if (isNewSearch) {
                currentData.clear()
            }
            // An empty page leaves the list unchanged, or empty when this is a new search.
            if (searchResults.isNotEmpty()) {
                if (isNewSearch) {
                    currentData.addAll(searchResults)
                } else {
                    currentData.addAll(GeneralBookInfo.filterDuplicates(currentData, searchResults))
                }
            }
            return currentData
        }
        return null
    }

    /**
     * Posts the more-results flag as a side effect; a null body returns null, so loadMoreBooks
     * keeps the existing list.
     */
    private fun handleGetBooksResponse(response: Response<DevShelfResponse>): MutableList<GeneralBookInfo>? {
        response.body()?.let { devShelfResponse ->
            isMoreCategoryResults.postValue(devShelfResponse.moreResultsAvailable)
            return BookInfoResponseUtils.responseToGeneralBookInfo(
                devShelfResponse.items,
                isCategory = true
            ).toMutableList()
        }
        return null
    }

    // Receives a category options and add it to the top of the items list.
    private fun handleGetCategoriesResponse(
        response: Response<CategoryResponse>
    ): GeneralBookInfo? {
        // The returned item carries only categoryOptions, which is how handleResponseList finds it
        // again.
        response.body()?.let { categoryResponse ->
            val item = GeneralBookInfo()
            item.categoryOptions = categoryResponse.categoryList
            return item
        }
        return null
    }

    private fun showResponseError(response: Response<*>) {
        hideLoadingViews()
        showResponseError.postValue(response)
    }

    private fun showThrowableError(error: Throwable) {
        hideLoadingViews()
        showThrowableError.postValue(error)
    }

    /**
     * The search spinner is not reset here; only a successful search response clears it.
     */
    private fun hideLoadingViews() {
        showCategoryAndPaginationLoading.postValue(false)
        showSaxoLogoLoading.postValue(false)
    }

    private fun handleResponseList(
        result: MutableList<GeneralBookInfo>
    ) {
        // Takes the first item whose categoryOptions is non-null, which loadBooksInitially places
        // at index 0.
        var categoryItem: GeneralBookInfo? = result.find { item -> item.categoryOptions != null }
        categoryItem?.let { item ->
            result.remove(item)
            // An empty options list clears the cached entry; when no options item is present at
            // all, the previous category entry is kept and posted again.
            currentCategoriesItem = if (item.categoryOptions?.isEmpty() != true) item else null
        }
        libraryCategoriesData.postValue(currentCategoriesItem)
        libraryItemsData.postValue(result)
    }
}

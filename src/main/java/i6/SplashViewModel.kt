/*
 * Drives the startup and content screens: each fetch method launches a coroutine in
 * viewModelScope, awaits one AppRepository call and stores the returned ApiResult in its own
 * LiveData for the UI to observe. Two paged flows, for posts and tags, are also built here; both
 * read the shared queryMap and listener whenever a paging source is created. The token result is
 * only published, so callers pass the master token to the other fetches themselves.
 */
package i6

import network.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.dravetec.android.network.response.Categories
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.network.response.InitApiResponse
import app.dravetec.android.network.response.MasterTokenResponse
import app.dravetec.android.network.response.Tags
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.dravetec.android.ui.adapters.PostPagingSource
import app.dravetec.android.ui.adapters.TagspagingSource
import repository.AppRepository
import listeners.FilterListener
import kotlinx.coroutines.launch

class SplashViewModel(private val repository: AppRepository) : ViewModel() {

    /**
     * Each result pairs a private MutableLiveData with a read-only LiveData; a repeated call
     * overwrites the value, and if two calls overlap, observers see whichever finishes last.
     */
    private val _tokenResult = MutableLiveData<ApiResult<MasterTokenResponse>>()
    val tokenResult: LiveData<ApiResult<MasterTokenResponse>> = _tokenResult

    private val _settingsResult = MutableLiveData<ApiResult<SettingsResponse>>()
    val settingsResult: LiveData<ApiResult<SettingsResponse>> = _settingsResult

    private val _initApiResult = MutableLiveData<ApiResult<InitApiResponse>>()
    val initApiResult: LiveData<ApiResult<InitApiResponse>> = _initApiResult

    private val _adminPostResult = MutableLiveData<String>()
    val adminPostResult: LiveData<String> get() = _adminPostResult

    private val _promoPostResult = MutableLiveData<String>()
    val promoPostResult: LiveData<String> get() = _promoPostResult

    private val _postDetailsResult = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val postDetailsResult: LiveData<ApiResult<GetAllPagesResponseList>> = _postDetailsResult

    private val _allPagesListResult = MutableLiveData<ApiResult<List<GetAllPagesResponseList>>>()
    val allPagesListResult: LiveData<ApiResult<List<GetAllPagesResponseList>>> = _allPagesListResult

    private val _pagesDetailsResult = MutableLiveData<ApiResult<GetAllPagesResponseList>>()
    val pagesDetailsResult: LiveData<ApiResult<GetAllPagesResponseList>> = _pagesDetailsResult

    private val _categoriesResult = MutableLiveData<ApiResult<List<Categories>>>()
    val categoriesResult: LiveData<ApiResult<List<Categories>>> = _categoriesResult

    private val _tagsResult = MutableLiveData<ApiResult<List<Tags>>>()
    val tagsResult: LiveData<ApiResult<List<Tags>>> = _tagsResult

    private val _tagsSearchResult = MutableLiveData<ApiResult<List<Tags>>>()
    val tagsSearchResult: LiveData<ApiResult<List<Tags>>> = _tagsSearchResult

    /**
     * These filter parameters are shared by postsFlow and tagsFlow. Set them, and listener, before
     * either flow is collected, since a new paging source takes whatever they hold at that moment.
     */
    var queryMap=HashMap<String, String>()

    var listener:FilterListener?=null

    fun fetchSettings(masterToken:String) {
        viewModelScope.launch {
            // Assigning value directly is valid because viewModelScope dispatches on the main
            // thread.
            _settingsResult.value = repository.getSettings(masterToken)
        }
    }


    fun fetchToken() {
        viewModelScope.launch {
            _tokenResult.value = repository.getToken()
        }
    }


// Pager Config
    val postsFlow = Pager(PagingConfig(pageSize = 2)){
        PostPagingSource(repository,queryMap, listener!!)
    }.flow.cachedIn(viewModelScope)

    val tagsFlow = Pager(PagingConfig(pageSize = 2)){
        TagspagingSource(repository,queryMap,listener!!)
    }.flow.cachedIn(viewModelScope)




    fun initApi(masterToken:String)
    {
        viewModelScope.launch {
            _initApiResult.value = repository.getInitApi(masterToken)
        }
    }

    fun getAllPages(masterToken:String)
    {
        viewModelScope.launch {
            _allPagesListResult.value = repository.getAllPages(masterToken)
        }
    }

    fun postDetailsCoroutine(masterToken:String,postId: String)
    {
        viewModelScope.launch {
            _postDetailsResult.value = repository.getPostDetails(masterToken,postId)
        }
    }

    fun pagesDetailsCoroutine(masterToken:String,pageId: String)
    {
        viewModelScope.launch {
            _pagesDetailsResult.value = repository.getPagesDetails(masterToken,pageId)
        }

    }
    fun fetchAllCategories(masterToken:String)
    {
        viewModelScope.launch {
            _categoriesResult.value = repository.getAllCategories(masterToken)
        }

    }
    /**
     * Sends the queryMap argument, not the queryMap property, and publishes the result through
     * tagsSearchResult rather than the paged tagsFlow.
     */
    fun loadTagsSearchItems(masterToken:String,queryMap: Map<String, String>)
    {
        viewModelScope.launch {
            _tagsSearchResult.value = repository.getAllTagsSearch(masterToken,queryMap)
        }

    }





}

/*
 * Shows a list of tags, styled from stored settings and loaded only when a stored master token
 * exists and the device has Wi-Fi or cellular transport. onViewCreated is the single entry point.
 * It sets up the title bar from fragment arguments and settings, then fills the shared
 * layoutState. It then picks a path by layoutState.uiType: type 0 hands queryMap to the view model
 * and renders paged tags through Compose. Other types observe view-model results, turn each
 * success back into JSON and rebuild the tag collections in showTagsResponse. Tag taps and the
 * search button open other fragments, passing arguments in a Bundle.
 */
package app.dravetec.webview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.compose.collectAsLazyPagingItems

import app.dravetec.android.R
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.network.response.Tags
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.dravetec.android.ui.activities.HomeActivity

import network.ApiClient
import network.ApiResult
import network.ContentApi
import network.SettingsManager
import app.base.BaseFragment
import app.categories.AMSCategoryValue
import app.categories.TagClickListener
import model.BarColorSpec
import databinding.PostTagsComposeBinding
import listeners.FilterListener
import listeners.ItemClickListener
import app.pagedetail.PageItem
import repository.AppRepository
import i6.SplashViewModel

import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.appmysite.baselibrary.titlebar.AMSTitleBar.RightButton
import com.bumptech.glide.manager.f_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

class TagsFragment: BaseFragment<SplashViewModel, PostTagsComposeBinding, AppRepository>() , TagClickListener ,
    FilterListener, ItemClickListener {

    // region MEMBERS
    var masterToken: String? = null
    /**
     * Tags from the last parsed response, keyed by tag id; replaced wholesale on each
     * showTagsResponse call.
     */
    var tagsById: HashMap<String, Tags> = HashMap()

    /**
     * Set from the fromSearch argument; when true the right title-bar button is removed.
     */
    var fromSearch : Boolean= false

    /**
     * List rows in response order; each row carries the tag name as title and the tag id in url,
     * which onItemClick reads back.
     */
    var tagItems: ArrayList<PageItem> = ArrayList()
    /**
     * Same rows as tagItems keyed by tag id; a repeated id keeps the later row.
     */
    var tagItemsById: HashMap<String, PageItem> = HashMap()

    /**
     * Query handed to the view model; holds only a search entry, copied from the searchValue
     * argument when present.
     */
    val queryMap: HashMap<String, String> = HashMap()

    /**
     * Layout type and colours shared with the tag view on both the paged and the non-paged path;
     * filled in onViewCreated before any load starts.
     */
    val layoutState = AMSCategoryValue(0)
    // endregion

    // region API RESULT
    fun showTagsResponse(tagsJson: String) {
        // If parsing fails nothing changes; any later exception, such as a null tag id hitting the
        // !!, lands in the outer catch after the collections were reset, so setTags is skipped.
        try {
            val gson = Gson()
            // TypeToken keeps the generic element type so Gson builds Tags objects rather than
            // maps.
            val collectionType = object : TypeToken<Collection<Tags?>?>() {}.type
            val tagsResponse: List<Tags> =
                gson.fromJson(tagsJson, collectionType)
            // New maps and list on each call, so rows from an earlier response never mix with the
            // new ones.
            tagsById = HashMap<String, Tags>()
            tagItems = ArrayList()
            tagItemsById = HashMap<String, PageItem>()
            for (i in tagsResponse.indices) {
                val tag = tagsResponse[i]
                tagsById.put(tag.id!!, tag)
                val pageItem = PageItem()
                pageItem.title = tag.name
                pageItem.url = tag.id
                tagItems.add(pageItem)
                try {
                    tagItemsById.put(tag.id!!, pageItem)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // The same layoutState tells the view how to draw the rebuilt list.
            binding.custAllTagsView.setTags(tagItems, layoutState)


        } catch (ex :Exception)
        {
            ex.printStackTrace()
        }
    }



    // endregion

    // region FILTER LISTENER

    override fun onFilterLoaded(filter: ValueListFilter) {

    }

    /**
     * Filter callbacks do nothing here; search text reaches this screen only through the
     * searchValue argument.
     */
    override fun onQueryChanged(query: String?) {

    }

    override fun onListReset() {

    }

    // endregion

    // region TAG CLICK LISTENER
    override fun onItemClick(positionItem: PageItem) {
        // The tag id travels in PageItem.url; a null url throws at the !! below before any
        // navigation.
        val tagIdToSend:String? = positionItem.url
        val ids: ArrayList<String> = java.util.ArrayList<String>()
        ids.add(tagIdToSend!!)
        val fragment: BaseFragment<*, *, *>
        fragment =
            PostBlogListFragment()
        val bundle = Bundle()
        // The id goes as a one-element list under tagId, with the tag name under postTitle.
        bundle.putStringArrayList("tagId", ids)
        bundle.putString("postTitle", positionItem.title)
        fragment.setArguments(bundle)
        addFragment(
            fragment
        )
    }
    // endregion

    // region ARROW CLICK LISTENER
    override fun onArrowClick(positionItem: PageItem) {

    }

    // endregion

    // region LEFT BUTTON CLICK LISTENER
    override fun onLeftButtonClick(leftButton: LeftButton) {
        // Left-button handling is delegated to the base fragment, passing this fragment along.
        showFragmentWithLeftButton(leftButton, this)
    }

    // endregion

    // region RIGHT BUTTON CLICK LISTENER
    override fun onRightButtonClick(rightButton: RightButton) {
        // Only SEARCH acts: it opens the search fragment with fromSearch and fromTags set; other
        // buttons are ignored.
        when (rightButton) {
            RightButton.SEARCH ->{
                val postBlogFragment: BaseFragment<*, *, *>
                postBlogFragment = PostSearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("fromTags", true)
                postBlogFragment.setArguments(bundle)
                addFragment(
                    postBlogFragment
                )
            }
            else -> {
            }
        }
    }

    // endregion

    // region FRAGMENT LIFE CYCLE METHODS
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing token reads back as the default "0", which the check below treats like an
        // empty token, so the screen is then left unconfigured and loads nothing.
        masterToken = sharedPreferences.getString("masterToken", "0").toString()

        // Everything below only runs with a valid master token
        if (masterToken!!.isNotEmpty() && masterToken != "0") {
            binding.custAllTagsView.progressView?.visibility = View.VISIBLE

            // Default heading; replaced below when a postTitle argument holds a non-null string.
            binding.titleBarPage.setTitleBarHeading("Tags")
            binding.titleBarPage.setTitleBarListener(this)

            try {
                val bundle = arguments
                try {
                    binding.titleBarPage.setTitleBarHeading("Tags")

                    if( bundle != null && bundle.containsKey("postTitle")) {
                        val postTitle = bundle.getString("postTitle")

                        if (postTitle != null) {
                            binding.titleBarPage.setTitleBarHeading(postTitle)
                        }
                    }
                } catch (ex:Exception) {
                    ex.printStackTrace()
                }
                // Only a true fromBottom changes the left button: MENU when HomeActivity reports a
                // side menu, NONE otherwise. In any other activity the cast throws, and the outer
                // catch swallows it, skipping the settings steps that follow.
                if (bundle != null && bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        binding.titleBarPage.setLeftButton(LeftButton.MENU)

                        // Check if side menu is available
                        if ((requireActivity() as HomeActivity).hasSideMenu()) {
                            binding.titleBarPage.setLeftButton(LeftButton.MENU)
                        } else {
                            binding.titleBarPage.setLeftButton(LeftButton.NONE)
                        }
                    }
                }

                // This first settings read drives only the right button and the search arguments;
                // layout and colours use a second read below.
                val baseSettingsData:SettingsResponse? = SettingsManager.getInstance().loadSettings(requireContext())
                if (baseSettingsData != null) {
                    // Without tags settings the right button is left untouched; with them, search
                    // shows only when showSearchInHeader is exactly 1, so 0 or null gives NONE.
                    if (baseSettingsData.tagsSettings != null) {
                        if (baseSettingsData.tagsSettings?.showSearchInHeader != null)
                        {
                            val showSearchInHeader: Int? = baseSettingsData.tagsSettings?.showSearchInHeader
                            val showSearch = (showSearchInHeader != null && showSearchInHeader == 1)
                            if (showSearch) {
                                binding.titleBarPage.setRightButton(RightButton.SEARCH)
                            } else {
                                binding.titleBarPage.setRightButton(RightButton.NONE)
                            }
                        } else {
                            binding.titleBarPage.setRightButton(RightButton.NONE)
                        }
                    }

                    try {
                        // These arguments are read only when settings loaded, so without settings
                        // fromSearch stays false and queryMap stays empty.
                        if (bundle != null && bundle.containsKey("fromSearch")) {
                            fromSearch = bundle.getBoolean("fromSearch")
                        }
                        if (bundle != null && bundle.containsKey("searchValue")) {
                            queryMap["search"] = bundle.getString("searchValue").toString()
                        }

                        if (fromSearch) {
                            // ALWAYS REMOVE RIGHT BUTTON WHEN FRAGMENT IS OPENED FROM SEARCH
                            binding.titleBarPage.setRightButton(RightButton.NONE)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The fragment is registered both as the tag view's listener and as the view model's
            // listener.
            binding.custAllTagsView.setListener(this)

            // region INITIALIZE SPLASH LISTENER
            viewModel.listener = this
            // endregion

            // LAYOUT TYPE
            val baseSettingsData: SettingsResponse? = SettingsManager.getInstance().loadSettings(requireContext())
            // layout-1 or any unknown layout gives uiType 0 (paged), layout-2 gives 1, and missing
            // tags settings give 2; with no settings at all uiType keeps whatever layoutState
            // already holds.
            if (baseSettingsData != null) {
                // Colours come from the tags settings' colour objects; the text colour falls back
                // to a new BarColorSpec when the result or its colour list is null.
                if (baseSettingsData.tagsSettings != null) {
                    when (baseSettingsData.tagsSettings?.layout) {
                        "layout-1" -> layoutState.uiType = 0
                        "layout-2" -> layoutState.uiType = 1
                        else -> layoutState.uiType = 0

                    }

                    // BACKGROUND COLOR
                    layoutState.backgroundColor = f_2.m(baseSettingsData.tagsSettings?.backgroundColorObject?.app_data)
                    // TEXT COLOR
                    layoutState.textColor = f_2.o(baseSettingsData.tagsSettings?.textColorObject?.app_data)?.colors?.get(0)?: BarColorSpec()

                    // IMAGE OVERLAY COLOR
                    layoutState.imageOverlayColor = f_2.m(baseSettingsData.tagsSettings?.textBgColorObject?.app_data)

                } else {
                    // uiType 2 takes the non-paged path below, and only the text colour is set.
                    layoutState.uiType = 2
                    layoutState.textColor =
                        f_2.n("#000000").colors?.get(0)?: BarColorSpec()
                }
            }

            // Check network
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or one with neither Wi-Fi nor cellular transport, counts as
            // offline and shows the no-internet image instead of loading.
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (isConnected) {
                // Type 0 pages tags through Compose; queryMap is handed to the view model before
                // the flow is collected.
                if (layoutState.uiType == 0) {

                    viewModel.queryMap = queryMap
                    binding.custView.setContent {
                        // collectAsLazyPagingItems collects the flow while this content is
                        // composed, and each recomposition passes the current items to the view.
                        val tagsState = viewModel.tagsFlow.collectAsLazyPagingItems()

                        binding.custAllTagsView.setPagedTags(tagsState,layoutState )
                    }

                } else {
                    // Types 1 and 2 reread the token; with a usable token the search request
                    // starts and its result is observed.
                    masterToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("masterToken", "0").toString()
                    if (masterToken!!.isNotEmpty() && masterToken != "0") {
                        binding.custAllTagsView.progressView?.visibility = View.VISIBLE
                        viewModel.loadTagsSearchItems(masterToken!!, queryMap)
                        // Observed with viewLifecycleOwner, so updates stop when the view is
                        // destroyed; any non-success result shows the timeout image.
                        viewModel.tagsSearchResult.observe(
                            viewLifecycleOwner
                        ) { data ->
                            when (data) {
                                is ApiResult.Success -> {
                                    val gsonRefresh = Gson()
                                    // The success value is serialized here and parsed back into
                                    // Tags objects in showTagsResponse.
                                    val jsonRefresh = gsonRefresh.toJson(data.value)
                                    showTagsResponse(jsonRefresh)
                                }
                                is ApiResult.Failure -> {
                                    binding.custAllTagsView.showErrorImage(R.drawable.img_timeout, true)
                                }
                                else -> {
                                    binding.custAllTagsView.showErrorImage(R.drawable.img_timeout, true)
                                }

                            }
                        }
                    }

                    // tagsResult is observed even when no search request was started above; both
                    // observers feed showTagsResponse, so whichever delivers last decides the
                    // list.
                    viewModel.queryMap = queryMap

                    // region PostResult OBSERVER
                    viewModel.tagsResult.observe(
                        viewLifecycleOwner
                    ) { data ->
                        when (data) {
                            is ApiResult.Success -> {

                                // region SUCCESS
                                val gson = Gson()
                                val json = gson.toJson(data.value)
                                showTagsResponse(json)
                                // endregion
                            }
                            is ApiResult.Failure -> {
                                binding.custAllTagsView.showErrorImage(R.drawable.img_timeout, true)

                            }
                            else -> {
                                binding.custAllTagsView.showErrorImage(R.drawable.img_timeout, true)

                            }
                        }
                    }
                    // endregion
                }
            } else {
                binding.custAllTagsView.showErrorImage(R.drawable.img_no_internet, true)
            }
        }
    }
    // endregion

    // region SPLASH RESULT METHODS
    override fun onPostAdded(pagesResponse: GetAllPagesResponseList) {}
    /**
     * Splash result callbacks are empty; this screen reacts only to the observed results.
     */
    override fun onNetworkError() {}
    override fun onSearchRequested() {}
    // endregion

    // region LIFE CYCLE METHODS
    override fun createBinding(mInflater: LayoutInflater, mContainer: ViewGroup?): PostTagsComposeBinding {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        return PostTagsComposeBinding.inflate(mInflater, mContainer, false)
    }

    override fun createRepository(): AppRepository {
        // Each call builds a new API service and a repository around it.
        val dataSource: ContentApi = ApiClient.createService()
        return AppRepository(dataSource)
    }

    /**
     * Loading and UI setup hooks are empty; all setup happens in onViewCreated.
     */
    override fun onLoadingStarted() {

    }

    override fun setupUi() {

    }
    // endregion
}

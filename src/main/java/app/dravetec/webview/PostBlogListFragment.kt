/*
 * Shows a paged list of posts in both grid and list form, narrowed by category, tag, search text
 * and attribute selections and ordered by a chosen sort. onViewCreated reads the saved settings
 * and the fragment arguments, wires two adapters into the post list view and calls loadPosts.
 * loadPosts turns the current sort, ids and pending attributes into the view model's queryMap and
 * starts the flow collectors once. Sort, filter and search callbacks change the fragment's state
 * and call loadPosts again. Posts reported through onPostAdded are kept by id, so onPostClick can
 * hand the tapped post to the shared settings cache before it opens the detail screen.
 */
package app.dravetec.webview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.dravetec.android.R
import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.ui.activities.HomeActivity
import app.post.list.PostClickListener
import app.post.list.PostItem
import app.post.list.PostListAdapter
import app.post.list.PostListListener
import app.post.list.PostSelectListener
import app.post.list.LoadStateObserver
import app.post.list.RefreshStateObserver
import app.sort.SortBottomSheet
import app.sort.SortItem
import app.sort.SortList
import app.sort.SortListener
import network.ApiClient
import network.SettingsManager
import repository.AppRepository
import listeners.ItemClickListener
import listeners.FilterListener
import dialogs.SortDialogListener
import i6.SplashViewModel
import logging.AppLogger
import databinding.PostBlogListBinding
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch

/**
 * Post list listing all posts
 * */
class PostBlogListFragment : BaseFragment<SplashViewModel, PostBlogListBinding, AppRepository>(), ItemClickListener, FilterListener, PostListListener, SortDialogListener, SortListener {
    /**
     * Taken from the binding in onViewCreated before any other use.
     */
    lateinit var postListView: AMSPostListComposeView

    /**
     * Category ids from the arguments. When the list is non-empty, it is sent comma-joined as
     * filter[category] and marks the applied filter as coming from a category.
     */
    private var categoryIds: ArrayList<String>? = null
    private var tagIds: ArrayList<String>? = null
    private var allPost: Boolean = false
    private var fromSearch: Boolean = false
    /**
     * Set by onLoadMore when the filter screen opens. onAttributesChanged reloads only while it is
     * true and then clears it, so one filter screen causes at most one reload.
     */
    private var filterPending: Boolean = false
    private var hasSelectedAttributes: Boolean = false
    /**
     * Posts reported by onPostAdded, keyed by their id. It is cleared at the start of each online
     * loadPosts call, so it holds only posts from the current query.
     */
    private var postsById: HashMap<String, GetAllPagesResponseList> = HashMap()
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    private var gridView: Boolean = true
    private var postTitle: String? = "Blogs"
    /**
     * Must stay 1, 2 or 3, because loadPosts throws for any other value. onSortSelected keeps the
     * old value for sheet ids it does not know.
     */
    private var sortOrder: Int = 2 //1: Oldest, 2: Latest, 3: Featured
    var searchQuery: String? = ""
    /**
     * The last query built by loadPosts. onDismiss puts it back into the view model's queryMap.
     */
    private var queryParams: HashMap<String, String> = hashMapOf()
    /**
     * Holds the category, tag and attribute lists loaded in onFilterLoaded. pendingFilter is the
     * working filter handed to the filter screen, and loadPosts reads its attributes.
     */
    private val appliedFilter: ValueListFilter = ValueListFilter()
    var pendingFilter = ValueListFilter()
    private val sortList: SortList = SortList()
    /**
     * Attributes keyed by their aId as a string, written to the settings cache by onFilterLoaded.
     */
    private var attributesByAId: HashMap<String, AttributeValues> = HashMap()
    /**
     * Passed to postListView.k by loadPosts. onSortSelected sets it to true.
     */
    private var sortChanged: Boolean = false
    /**
     * Becomes true after the first loadPosts call that passes the token check, so later calls do
     * not launch more collectors.
     */
    private var collecting: Boolean = false


    /**
     * Builds the screen state in a fixed order. Settings decide grid or list and whether the
     * search button shows, and the arguments decide which posts are in scope. The adapters and
     * layout managers are attached before loadPosts runs. The title bar, the ad settings and the
     * default sort list follow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        postsById = hashMapOf()
        postListView = binding.postView
        postListView.setListener(this)
        // SettingsManager is a shared instance created on demand. Each method that needs it
        // creates one first when none exists, so the !! that follows does not fail on a missing
        // instance.
        if (SettingsManager.getInstance() == null) {
            SettingsManager.setInstance(SettingsManager())
        }
        val settingsManager = SettingsManager.getInstance()!!
        val settings = settingsManager.loadSettings(requireContext())
        settings?.run {
            if (post_settings != null) {
                settingsManager.setShowPublishDate(post_settings!!.showPublishDateListing)
                AppLogger.log("CustomApp", "Show Date --- ${post_settings!!.showPublishDateListing}")
                if (post_settings!!.postsViewStyle != null) {
                    // The match is case-sensitive: "grid" picks the grid layout, while "Grid" or
                    // any other value picks the list. A missing style leaves the default of grid.
                    gridView = post_settings!!.postsViewStyle.equals("grid", ignoreCase = false)
                }

                // The search button is shown only when enablePostSearch is exactly 1. It may be
                // removed again below for search results.
                if (this.post_settings?.enablePostSearch == 1) {
                    binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.SEARCH)
                }
            }
        }

        adTopView = binding.postView.getTopAdView()
        adBottomView = binding.postView.getBottomAdView()


        // Each argument is read in its own try, so a bad value for one key keeps that key's
        // default and does not stop the other reads.
        try {
            if (args != null && args.containsKey("allPost")) {
                allPost = args.getBoolean("allPost")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            allPost = false
        }
        try {
            if (args != null && args.containsKey("postTitle")) {
                postTitle = args.getString("postTitle")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // When allPost is true, the category, tag and search arguments are ignored.
        if (!allPost) {
            try {
                if (args != null && args.containsKey("categoryId")) {
                    categoryIds = args.getStringArrayList("categoryId")
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                if (args != null && args.containsKey("tagId")) {
                    tagIds = args.getStringArrayList("tagId")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                if (args != null && args.containsKey("fromSearch")) {
                    fromSearch = args.getBoolean("fromSearch")
                }

                if (args != null && args.containsKey("searchValue")) {
                    searchQuery = args.getString("searchValue")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            when {
                // The first matching branch wins. A non-empty category list marks the filter as
                // category based even when tags are also given. fromSearch hides the search button
                // only when neither list has entries.
                null != categoryIds && categoryIds!!.isNotEmpty() -> {
                    appliedFilter.fromCategory = true
                }
                null != tagIds && tagIds!!.isNotEmpty() -> {
                    appliedFilter.fromTags = true
                }
                fromSearch -> {
                    binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.NONE)
                }
            }
        }

        viewModel.listener = this
        postListView.p = gridView
        postListView.h()
        val context = postListView.m
        try {
            AppLogger.log("Base Library", "Inside Set Up Grid")
            // context!! sits inside the try, so a null context ends in the catch, which calls e()
            // instead of wiring the adapters. The list adapter gets a PostClickListener and a
            // LoadStateObserver; the grid adapter gets a PostSelectListener and a
            // RefreshStateObserver.
            postListView.listAdapter = PostListAdapter(context!!, false, PostClickListener(postListView))
            postListView.gridAdapter = PostListAdapter(context, true, PostSelectListener(postListView))
            postListView.listAdapter!!.addLoadStateListener(LoadStateObserver(postListView))
            postListView.gridAdapter!!.addLoadStateListener(RefreshStateObserver(postListView))
        } catch (ex: Exception) {
            ex.printStackTrace()
            postListView.e()
        }


        try {
            // The grid adapter gets a two-column manager and the list adapter a one-column
            // manager. Both are attached whatever the value of gridView.
            val gridLayoutManager = GridLayoutManager(context, 2)
            postListView.t?.layoutManager = gridLayoutManager
            postListView.t?.adapter = postListView.gridAdapter
            val listLayoutManager = GridLayoutManager(context, 1)
            postListView.s?.layoutManager = listLayoutManager
            postListView.s?.adapter = postListView.listAdapter
            postListView.e()
            postListView.f()
        } catch (ex: Exception) {
            ex.printStackTrace()
            postListView.e()
        }
        // Called only after the adapters and layout managers are set.
        loadPosts()

        binding.titleBarPosts.setTitleBarHeading(postTitle!!)
        binding.titleBarPosts.setTitleBarListener(this)
        try {
            // Only screens opened from the bottom bar change the left button. It becomes MENU when
            // the host activity has a side menu and NONE otherwise. A host that is not a
            // HomeActivity ends in the catch.
            if (args != null && args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                val homeActivity = requireActivity() as HomeActivity
                if (homeActivity.hasSideMenu()) {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        try {
            val implementationVersionActivity = requireActivity()
            if (SettingsManager.getInstance() == null) {
                SettingsManager.setInstance(SettingsManager())
            }
            val manager = SettingsManager.getInstance()!!
            // For any implementation version other than "1", the block only checks that both ad
            // containers were set. For version "1" or a null version, it walks app_monetization
            // step by step and logs the first blog list ad's unit id and position, but only when
            // that id is non-empty.
            val implementationVersion = manager.settings!!.implementationVersion
            if (implementationVersion != null && implementationVersion != "1") {
                if (!::adTopView.isInitialized)
                    throw UninitializedPropertyAccessException("lateinit property adTopView has not been initialized")
                if (!::adBottomView.isInitialized)
                    throw UninitializedPropertyAccessException("lateinit property adBottomView has not been initialized")
            } else {
                if (settings != null) {
                    if (settings.app_monetization?.android?.blogListsPageToggle != null) {
                        if (settings.app_monetization?.android?.blogListsPageToggle != 0) {
                            if (settings.app_monetization?.android?.blogListsPageAds != null) {
                                if (settings.app_monetization?.android!!.blogListsPageAds!!.size > 0) {
                                    if (settings.app_monetization?.android!!.blogListsPageAds!![0].ad_unit_id != null) {
                                        if (settings.app_monetization?.android!!.blogListsPageAds!![0].ad_unit_id!!.isNotEmpty()) {
                                            val adUnitId =
                                                settings.app_monetization?.android!!.blogListsPageAds!![0].ad_unit_id!!
                                            val adFormat =
                                                settings.app_monetization?.android!!.blogListsPageAds!![0].ad_position!!
                                            AppLogger.log(
                                                "CustomApp",
                                                "No Ad---- $adUnitId ---- $adFormat "
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Default sort choices. "Latest" is checked to match the default sortOrder of 2, and
        // onSortSelected maps the ids 0, 1 and 2 back to sortOrder values.
        val sortItemsList = ArrayList<SortItem>()
        sortItemsList.add(SortItem("Latest", 0, true))
        sortItemsList.add(SortItem("Featured", 1, false))
        sortItemsList.add(SortItem("Oldest", 2, false))
        val sortedList = sortItemsList.toCollection(ArrayList())
        sortList.sortItems = sortedList
    }

    /**
     * Only Wi-Fi or cellular transports count as online. With no active network, or with any other
     * transport, the view's j() is called and no query is built.
     */
    private fun loadPosts(){
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ))) {
                postsById = hashMapOf()
                val sharedPrefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val masterToken = sharedPrefs.getString("masterToken", "0").toString()
                if (masterToken.isNotEmpty()) {
                    // For example, sortOrder 2 sends "desc", 1 sends "asc" and 3 sends "featured".
                    val sortBy: String = when (sortOrder) {
                        1 -> "asc"
                        2 -> "desc"
                        3 -> "featured"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Joins the ids with commas; for example, categoryIds ["12", "7"] gives
                    // "12,7". A null or empty list leaves an empty string.
                    var categories = ""
                    if (null != categoryIds) {
                        if (categoryIds!!.size > 0) {
                            for (i in 0 until categoryIds!!.size) {
                                categories = if (i == 0) {
                                    categoryIds!![i]
                                } else {
                                    "$categories,${categoryIds!![i]}"
                                }
                            }
                        }
                    }
                    var tags = ""
                    if (null != tagIds) {
                        if (tagIds!!.size > 0) {
                            for (i in 0 until tagIds!!.size) {
                                tags = if (i == 0) {
                                    tagIds!![i]
                                } else {
                                    "$tags,${tagIds!![i]}"
                                }
                            }
                        }
                    }

                    // Rebuilt from scratch on every load, and it always asks for the first 20
                    // results from offset 0.
                    queryParams = hashMapOf()
                    queryParams["sorting"] = sortBy
                    queryParams["search"] = searchQuery!!
                    queryParams["limit"] = "20"
                    queryParams["skip"] = "0"

                    // Only attributes with at least one selection are sent, each under its aId.
                    // For example, aId 4 with selected ids 10 and 15 gives filter[4] = "10,15".
                    for (attributeValues in pendingFilter.attributeList) {
                        if (attributeValues.selectedAttributeList.isNotEmpty()) {
                            var ids = ""
                            for (i in 0 until attributeValues.selectedAttributeList.size) {
                                ids = if (i == 0) {
                                    attributeValues.selectedAttributeList[i].id!!
                                } else {
                                    "$ids,${attributeValues.selectedAttributeList[i].id!!}"
                                }
                            }
                            queryParams["filter[${attributeValues.aId.toString()}]"] = ids
                        }
                    }
                    // Tag and category filters are added only for non-empty lists, so an empty
                    // list sends no key at all.
                    if (null != tagIds && tagIds!!.isNotEmpty()) {
                        queryParams["filter[post_tag]"] = tags
                    }
                    if (null != categoryIds && categoryIds!!.isNotEmpty()) {
                        queryParams["filter[category]"] = categories
                    }

                    viewModel.queryMap = queryParams
                    if (SettingsManager.getInstance() == null) {
                        SettingsManager.setInstance(SettingsManager())
                    }
                    val settingsManager = SettingsManager.getInstance()!!
                    // The shared search text is cleared before the query is handed over.
                    settingsManager.setSearchText("")
                    settingsManager.currentPostId = null // excluded from a post's related posts only
                    // collected once: the adapters' refresh (postListView.k below) reloads with the new headers
                    if (!collecting) lifecycleScope.launch {
                        viewModel.postsFlow.collect(PostGridSubmitHandler(this@PostBlogListFragment))
                    }
                    if (!collecting) lifecycleScope.launch {
                        viewModel.postsFlow.collect(PostListSubmitHandler(this@PostBlogListFragment))
                    }
                    collecting = true
                }
                // Runs on every online call, even when the token check fails and no new query was
                // set.
                postListView.k(sortChanged)
            } else {
                binding.postView.j()
        }

    }

    /**
     * Maps sheet ids to sortOrder: 0 (Latest) gives 2, 1 (Featured) gives 3 and 2 (Oldest) gives
     * 1. Any other id keeps the current order but still reloads. Nothing happens when the sort
     * list is empty.
     */
    override fun onSortSelected(name: String, sortItemId: Int) {
        AppLogger.log("Base Library", "ItemClicked")
        if (!sortList.sortItems.isNullOrEmpty()) {
            // Only items whose sortId equals the chosen id stay checked.
            for (sortItem in sortList.sortItems!!) {
                sortItem.sortCheck = sortItemId == sortItem.sortId
            }

            sortOrder = when (sortItemId) {
                0 -> 2
                1 -> 3
                2 -> 1
                else -> {
                    sortOrder
                }
            }

            // Set before loadPosts, so the flag passed to postListView.k is true for this reload.
            sortChanged = true
            AppLogger.log("CustomApp", "Latest Sort Called")
            loadPosts()
            postListView.C = true
            postListView.h()
        }
    }

    override fun createRepository(): AppRepository {
        val contentApi = ApiClient.createService()
        return AppRepository(contentApi)
    }


    /**
     * Finds the two required child views by hand. missingId names the lookup being tried, so a
     * missing postView is reported as postView. When only the title bar is missing, the error
     * names title_bar_posts.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostBlogListBinding {
        // Inflate and bind the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_post_blog_list, container, false)
        var missingId = R.id.postView
        val postView = ViewBindings.findChildViewById<AMSPostListComposeView>(rootView, R.id.postView)
        if (postView != null) {
            missingId = R.id.title_bar_posts
            val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(rootView, R.id.title_bar_posts)
            if (titleBar != null) {
                return PostBlogListBinding(rootView as FrameLayout, postView, titleBar)
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupUi() {
        // All UI setup is done in onViewCreated
    }

    /**
     * Looks up the tapped post by item.url in postsById, which onPostAdded fills by post id. On a
     * hit, the post is added to the shared post cache under that url. On a miss, the existing
     * cache, or a new empty map when the cache was empty, is saved back. The detail screen then
     * receives the url as postId. Any failure is only logged.
     */
    override fun onPostClick(item: PostItem) {
        try {
            val fragment = PageDetailFragment()
            val data = Bundle()
            if (SettingsManager.getInstance() == null) {
                SettingsManager.setInstance(SettingsManager())
            }
            val settingsManager = SettingsManager.getInstance()!!
            val cachedPosts = settingsManager.getPostCache()!!
            val post = postsById[item.url]
            val posts =
                if (cachedPosts.isNotEmpty()) cachedPosts else hashMapOf()
            if (post != null) {
                posts[item.url!!] = post
            }
            settingsManager.setPostCache(posts)
            data.putString("postId", item.url)
            data.putBoolean("fromPost", true)
            fragment.arguments = data
            addFragment(fragment)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onPostAdded(post: GetAllPagesResponseList) {
        // Posts without an id are not stored, and a later post with the same id replaces the
        // earlier one.
        post.id?.let { postsById.put(it, post) }
    }


    override fun onLoadMore2() {
    }

    /**
     * Copies the loaded lists into appliedFilter. The aId lookup map is rebuilt only when
     * attributes arrived. With none, the previous map is kept and still written to the settings
     * cache.
     */
    override fun onFilterLoaded(filter: ValueListFilter) {
        appliedFilter.categoriesList = filter.categoriesList
        appliedFilter.tagList = filter.tagList
        appliedFilter.attributeList = filter.attributeList
        if (appliedFilter.attributeList.isNotEmpty()) {
            attributesByAId = HashMap()
            for (attribute in appliedFilter.attributeList) {
                attributesByAId[attribute.aId.toString()] = attribute
            }
        }
        if (SettingsManager.getInstance() == null) {
            SettingsManager.setInstance(SettingsManager())
        }
        val settingsManager = SettingsManager.getInstance()!!
        settingsManager.setAttributeCache(attributesByAId)
    }


    override fun getAppliedFilter(): ValueListFilter {
        return appliedFilter
    }

    override fun onSearchTextChanged(query: String?) {

    }

    override fun onAttributesChanged(attributesList: ArrayList<AttributeValues>) {
        // Ignored unless the filter screen was opened through onLoadMore. The new attributes
        // become pending and the posts reload. hasSelectedAttributes becomes true when any
        // attribute has a selection; for example, three attributes with only one selected still
        // give true.
        if (filterPending) {
            AppLogger.log("Base Library", "-----" + attributesList.size)
            pendingFilter.attributeList = attributesList
            loadPosts()
            filterPending = false
            hasSelectedAttributes = false
            for (attributeValues in attributesList) {
                if (attributeValues.selectedAttributeList.size > 0) {
                    hasSelectedAttributes = true
                }
            }
            postListView.D = hasSelectedAttributes
            postListView.h()
        }
    }

    override fun onNetworkError() {
        binding.postView.i()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        showFragmentWithLeftButton(leftButton, this)
    }

    /**
     * Clears the shared search text and restores the view model's queryMap to the last query built
     * by loadPosts.
     */
    override fun onDismiss() {
        if (SettingsManager.getInstance() == null) {
            SettingsManager.setInstance(SettingsManager())
        }
        val settingsManager = SettingsManager.getInstance()!!
        settingsManager.setSearchText("")
        viewModel.queryMap = queryParams
    }

    /**
     * pendingFilter is replaced by appliedFilter.deepCopy() whenever it has no attributes. Once it
     * has some, every call returns the same object, which onAttributesChanged and loadPosts also
     * use.
     */
    override fun getWorkingFilter(): ValueListFilter {
        if (pendingFilter.attributeList.isEmpty()) {
            pendingFilter = ValueListFilter()
            pendingFilter = appliedFilter.deepCopy()
        }
        return pendingFilter
    }

    /**
     * Opens the filter screen rather than loading another page. filterPending lets the next
     * onAttributesChanged reload the posts.
     */
    override fun onLoadMore() {
        filterPending = true
        val fragment = FilterFragment()
        fragment.listener = this
        addFragment(fragment)
    }

    /**
     * Only the search button acts: it opens the search screen with fromSearch set. Other buttons
     * are ignored.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
        when (rightButton) {
            AMSTitleBar.RightButton.SEARCH -> {
                val fragment: Fragment = PostSearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                fragment.arguments = bundle
                addFragment(fragment)
            }
            else -> {}
        }
    }

    override fun onSearchClosed() {

    }

    override fun onRefresh() {

    }

    /**
     * Opens the sort bottom sheet with the fragment's sort list. The fallback list is used only
     * when that list is empty. itemMap is keyed by sortId, so a later item with a repeated id
     * replaces an earlier one.
     */
    override fun onRetry() {
        val sheet = SortBottomSheet()
        sheet.sortList = sortList
        if (sortList.sortItems.isNullOrEmpty()) {
            sheet.sortList = SortList()
            val sortItemsList = ArrayList<SortItem>()
            sortItemsList.add(SortItem("Latest", 0, false))
            sortItemsList.add(SortItem("Latest", 1, false))
            sortItemsList.add(SortItem("Price low to high", 2, false))
            sortItemsList.add(SortItem("Price high to low", 3, false))
            val sortedList = sortItemsList.toCollection(ArrayList())
            sheet.sortList?.sortItems = sortedList
        }
        if (null != sheet.sortList && null != sheet.sortList?.sortItems && sheet.sortList?.sortItems?.isNotEmpty() == true) {
            for (sortItem in sheet.sortList?.sortItems!!) {
                sheet.itemMap[sortItem.sortId] = sortItem
            }
        }
        sheet.listener = this
        sheet.show(requireActivity().supportFragmentManager, sheet.tag)
    }

    override fun onCancel() {

    }
}

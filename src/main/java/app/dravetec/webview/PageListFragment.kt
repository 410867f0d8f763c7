/*
 * Shows a tree of published pages. At the top level it fetches the pages with the stored master
 * token, caches the returned JSON in shared preferences and parses it. Parsing groups the items by
 * level in pagesByLevel, links each child to a parent one level up, and hands the level-0 items to
 * the compose list. When the screen is opened from a parent's arrow, it shows the child items
 * stored in SettingsManager instead and does not fetch. SettingsManager also carries pageMap,
 * which is set after a parse and read back by child lists and page clicks.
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
import android.widget.ProgressBar

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import ads.AdManager
import app.dravetec.android.R
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import bindings.PageListBinding
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiClient
import network.ApiResult
import network.ContentApi
import network.SettingsManager
import kotlinx.coroutines.launch
import logging.AppLogger
import app.pagedetail.PageDetailComposables
import app.pagedetail.PageItem
import pagelist.PageListListener
import app.pagedetail.PageUrl
import repository.AppRepository
import i6.SplashViewModel

class PageListFragment : BaseFragment<SplashViewModel, PageListBinding, AppRepository>(), PageListListener {

    /**
     * Published pages keyed by id. It is rebuilt on every parse and is the lookup that onPageClick
     * uses to decide whether a tapped item can open.
     */
    private var pageMap: HashMap<String, GetAllPagesResponseList> = hashMapOf()
    /**
     * Child items taken from SettingsManager when this list was opened through onArrowClick.
     */
    private var pageItems: List<PageItem>? = null
    /**
     * Every PageItem that buildPageTree creates, in the order the pages were processed.
     */
    private var flatPages: MutableList<PageItem> = mutableListOf()
    /**
     * The level-0 items shown after a parse; deeper items are reached only through their parents'
     * children.
     */
    private var rootPages: MutableList<PageItem> = mutableListOf()
    /**
     * Items grouped by their resolved level. linkChildrenToParents attaches each level's items to
     * objects held in the bucket one level lower.
     */
    private var pagesByLevel: HashMap<Int, ArrayList<PageItem>> = hashMapOf()
    private lateinit var topAdView: LinearLayout
    private lateinit var bottomAdView: LinearLayout
    private val pageState = PageUrl()
    /**
     * Stays null on child lists, because only the top-level path reads it from preferences. reload
     * therefore refetches only on top-level lists.
     */
    private var masterToken: String? = null
    private lateinit var adView: AdManager

    override fun createRepository(): AppRepository =
        AppRepository(ApiClient.createService())

    override fun setupUi() {}

    /**
     * Resets the compose content first, then refetches only when a token was read in
     * onViewCreated.
     */
    override fun reload() {
        val composeView = binding.custAllPagesView.composeView!!
        composeView.setContent(
            PageDetailComposables.contentLambda
        )

        masterToken?.let { token ->
            fetchPages(token)
        }
    }

    /**
     * Order matters here: the collections are reset, the arguments pick a path, the result
     * observer is registered, and only then can a fetch start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting here keeps a recreated view from adding items to lists left over from an
        // earlier parse.
        pageMap = hashMapOf()
        flatPages = mutableListOf()
        rootPages = mutableListOf()
        pagesByLevel = hashMapOf()
        topAdView = binding.custAllPagesView.getTopAdView()
        bottomAdView = binding.custAllPagesView.getBottomAdView()

        // Decides between showing the stored child items and fetching from the network further
        // down.
        var isFromPageList = false
        try {
            binding.custAllPagesView.setTitleHeading("Pages")
            val bundle = requireArguments()

            if (bundle.getBoolean("fromBottom")) {
                // The cast throws if the host is not a HomeActivity; the outer catch only prints
                // the stack trace.
                val activity = requireActivity() as HomeActivity
                if (activity.hasSideMenu()) {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }

            binding.custAllPagesView.setPageListener(this)
            pageState.url = "1"
            try {
                if (bundle.containsKey("postTitle")) {
                    val postTitle = bundle.getString("postTitle")
                    postTitle?.let {
                        binding.custAllPagesView.setTitleHeading(it)
                    }
                }

                // Child-list path. The !! on pageMap or childItems throws when SettingsManager
                // holds none, and the inner catch then shows the error view. The stored children
                // go straight to the view without parsing, because they already carry their own
                // children from the parent's tree.
                if (bundle.containsKey("fromPages")) {
                    isFromPageList = bundle.getBoolean("fromPages")
                    if (isFromPageList) {
                        pageMap = SettingsManager.getInstance().pageMap!!
                        pageItems = SettingsManager.getInstance().childItems!!
                        @Suppress("UNCHECKED_CAST")
                        binding.custAllPagesView.setPageList(pageItems as MutableList<PageItem>, pageState)
                    }
                }
            } catch (inner: Exception) {
                binding.custAllPagesView.showError()
                try {
                    inner.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On success, the value is serialized back to JSON, cached under "getPages" and parsed. A
        // failure, any other result, or an exception while caching shows the error view. The
        // progress bar is hidden in every case.
        viewModel.allPagesListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    try {
                        val gson = Gson()
                        val pagesValue = gson.toJson(result.value)
                        val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putString("getPages", pagesValue)
                        editor.apply()
                        parsePagesJson(pagesValue)
                    } catch (e: Exception) {
                        binding.custAllPagesView.showError()
                    }
                }

                is ApiResult.Failure -> {
                    binding.custAllPagesView.showError()
                }
                else -> {
                    binding.custAllPagesView.showError()
                }
            }
            binding.progressBar.visibility = View.GONE
        }

        // Only top-level lists fetch. A missing token reads as "0", and both "0" and an empty
        // string skip the fetch, which leaves the list empty.
        if (!isFromPageList) {
            val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            masterToken = prefs.getString("masterToken", "0").toString()
            if (masterToken!!.isNotEmpty() && masterToken != "0") {
                binding.progressBar.visibility = View.VISIBLE
                fetchPages(masterToken!!)
            }
        }

        // The block returns when shouldShowAds() is true, when the settings hold no page-list
        // toggle, or when the toggle is 0. Otherwise the first page-list ad is only logged.
        try {
            adView = AdManager(requireActivity())
            if (adView.shouldShowAds()) {
                return
            }

            val result = SettingsManager.getInstance().loadSettings(requireContext())
            if (result != null) {
                if (result.app_monetization?.android?.pageListsToggle == null || result.app_monetization?.android?.pageListsToggle == 0) {
                    return
                }

                // The first ad entry is used only if the list is non-empty and its ad_unit_id is
                // non-empty. A null ad_position fails the !! below and is caught and printed.
                if (result.app_monetization?.android?.pageListsAds != null && result.app_monetization?.android?.pageListsAds?.size!! > 0 && !result.app_monetization?.android?.pageListsAds?.get(0)?.ad_unit_id.isNullOrEmpty()) {
                    val adUnitId = result.app_monetization?.android?.pageListsAds!![0].ad_unit_id!!
                    val adPosition = result.app_monetization?.android?.pageListsAds!![0].ad_position!!
                    val topAdView = binding.custAllPagesView.getTopAdView()
                    val bottomAdView = binding.custAllPagesView.getBottomAdView()

                    // No ad is loaded here; the ad unit is only logged
                    requireContext()
                    AppLogger.log("CustomApp", "No Ad---- " + adUnitId + " ---- " + adPosition + " ")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReset() {}

    override fun onRightButtonClick() {}

    /**
     * Counts the device as online only when the active network has a Wi-Fi or cellular transport.
     * A network with another transport alone, such as Ethernet, shows the no-internet view. The
     * request runs in the view model's scope, and this method does not handle its result.
     */
    private fun fetchPages(token: String) {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities =
            if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
        val isConnected = capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        if (isConnected) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.viewModelScope.launch {
                viewModel.getAllPages(token)
            }
        } else {
            binding.custAllPagesView.showNoInternet()
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The JSON is read as a typed list. All collections are cleared before the items are added, so
     * each parse replaces the previous tree. The status match is case-sensitive because ignoreCase
     * is false, so only exactly "publish" passes. A null element or a null id throws, which
     * abandons the whole parse before setPageList is called.
     */
    private fun parsePagesJson(pagesValue: String) {
        try {
            val gson = Gson()
            val collectionType = object : TypeToken<List<GetAllPagesResponseList>>() {}.type
            val data: Collection<GetAllPagesResponseList?> = gson.fromJson(pagesValue, collectionType)
            pageMap = hashMapOf()
            flatPages = mutableListOf()
            rootPages = mutableListOf()
            pagesByLevel = hashMapOf()

            data.indices.forEach { index ->
                val page = data.elementAt(index) as GetAllPagesResponseList
                val status = page.status
                if (status != null && status.equals("publish", false)) {
                    pageMap[page.id!!] = page
                    buildPageTree(page, 0)
                }
            }
            // The map is shared before linking and display, so child lists and page clicks opened
            // later see the same pages.
            SettingsManager.getInstance().pageMap = pageMap
            // Linking runs only after every page has been bucketed, because a parent may appear
            // after its child in the JSON.
            linkChildrenToParents()
            pagesByLevel[0]?.let { rootPages.addAll(it) }
            binding.custAllPagesView.setPageList(rootPages, pageState)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the page's bucket by recursing with level + 1 until level equals the page's level. For
     * example, a page with level 2 goes through calls at 0, 1 and 2 and is added at 2. Negative
     * and null levels resolve to 0, so calls that start at 0 always reach a match.
     */
    private fun buildPageTree(page: GetAllPagesResponseList, level: Int) {
        try {
            var moveNext = true
            val item = PageItem()

            val levelInt = page.level?.coerceAtLeast(0) ?: 0
            if (levelInt == null || levelInt != level) {
                buildPageTree(page, level + 1)
                moveNext = false
            }

            if (moveNext) {
                item.title = page.title
                item.url = page.id
                // The parent id is kept in description; linkChildrenToParents matches it against
                // parent items' url, which holds each page's id.
                item.description = page.parent
                flatPages.add(item)

                // Appends to the existing bucket for this level, or starts a new one.
                var list = ArrayList<PageItem>()
                try {
                    if (pagesByLevel.containsKey(level)) {
                        list = pagesByLevel[level]!!
                    }
                    list.add(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pagesByLevel[level] = list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks from the highest level down to 1. Each child is attached to every item in the level
     * just below whose url equals the child's parent id. A child whose parent sits at any other
     * level is linked nowhere and is not reachable from the roots. A null children list is
     * replaced with a new list holding the child. A non-empty list is copied with the child
     * appended. An empty list is left unchanged.
     */
    private fun linkChildrenToParents() {
        try {
            // With levels {0, 1, 3}, this visits 3, 2 and 1. Levels 3 and 2 are skipped because
            // their lower buckets are missing. An empty map gives 0 downTo 1, which does nothing.
            for (level in (pagesByLevel.keys.maxOrNull() ?: 0) downTo 1) {
                val currentLevelPages = pagesByLevel[level] ?: continue
                val parentLevelPages = pagesByLevel[level - 1] ?: continue
                for (child in currentLevelPages) {
                    val parentId = child.description
                    AppLogger.log("CustomApp", "Level Parent ID------- " + parentId)
                    for (j in parentLevelPages.indices) {
                        if (parentLevelPages[j].url == parentId) {
                            val parent = parentLevelPages[j]
                            val children = parent.children
                            if (children != null) {
                                if (children.isNotEmpty()) {
                                    val newChildren = ArrayList(children)
                                    newChildren.add(child)
                                    parent.children = newChildren
                                }
                            } else {
                                parent.children = mutableListOf(child)
                                parentLevelPages[j] = parent
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        AppLogger.log("CustomApp", "Left button clicked")
        showFragmentWithLeftButton(leftButton, this@PageListFragment)
    }

    /**
     * Only ids in this fragment's pageMap open a detail screen. The screen receives just the id
     * under "pageId".
     */
    override fun onPageClick(selectedItem: PageItem) {
        var selectedPage: GetAllPagesResponseList? = null
        val url = selectedItem.url
        if (pageMap.containsKey(url)) {
            selectedPage = pageMap[url]!!
            val fragment: PageDetailFragment = PageDetailFragment()
            val bundle = Bundle()
            // This local shadows the field and refers to the map stored in SettingsManager. The !!
            // throws if no map has been stored there.
            val pageMap = SettingsManager.getInstance().pageMap!!
            if (pageMap.size == 0) {
                val pagesMap = mutableMapOf<String, GetAllPagesResponseList>()
                pagesMap[url!!] = selectedPage!!
            } else {
                pageMap[url!!] = selectedPage!!
            }
            bundle.putString("pageId", url)
            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    /**
     * Only items with children open a nested list. The children travel through
     * SettingsManager.childItems rather than the bundle, so the new fragment reads whatever was
     * stored last.
     */
    override fun onArrowClick(selectedItem: PageItem) {
        AppLogger.log("CustomApp", "Arrow clicked")

        if (selectedItem.children != null && selectedItem.children!!.isNotEmpty()) {
            val settingsManager = SettingsManager.getInstance()
            settingsManager.childItems = selectedItem.children!!
            val fragment: PageListFragment = PageListFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromPages", true)
            bundle.putString("postTitle", selectedItem.title)
            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    /**
     * Inflates the layout by hand and looks up both required views. A missing view throws a
     * NullPointerException that names its resource id. The layout root must be a FrameLayout, or
     * the cast fails.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PageListBinding {
        val root = inflater.inflate(R.layout.fragment_page_list_compose, container, false)

        val id: Int = R.id.custAllPagesView
        val custAllPagesView = ViewBindings.findChildViewById<AMSPageListComposeView>(root, id)
        if (custAllPagesView == null) {
            throw NullPointerException(
                ("Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        id
                    )
                ))
            )
        }
        val progressBarId: Int = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, progressBarId)
        if (progressBar == null) {
            throw NullPointerException(
                ("Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        progressBarId
                    )
                ))
            )
        }
        return PageListBinding(root as FrameLayout, custAllPagesView, progressBar)
    }

    companion object {
        const val ERROR_CODE =
            0
    }
}

/*
 * Shows a grid of categories, filled from one of three sources picked by the fragment's arguments:
 * a child list handed over in SettingsManager.cachedPages (fromCategory), a title filter over
 * cached categories (fromSearch), or a fresh fetch through the view model using the stored master
 * token. A fetched result is flat: addCategoryAtLevel files each category into a per-level map,
 * linkChildCategories builds parent-child trees, and the sorted top-level items are shown.
 * showCategoryList turns the category settings into layoutSettings and hands them to the compose
 * grid. onItemClick later reads those settings to choose between a nested instance of this
 * fragment for the children or a post list.
 */
package fragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.dravetec.android.network.response.Categories
import app.dravetec.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.bumptech.glide.manager.f_2
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Collections
import java.util.HashMap

import app.base.BaseFragment
import app.categories.AMSCategoryValue
import app.categories.CircleShape
import app.categories.TagClickListener
import model.BarColorSpec
import app.pagedetail.PageItem
import network.ApiResult
import network.SettingsManager
import databinding.FragmentPostCategoryComposeBinding
import repository.AppRepository
import listeners.ItemClickListener
import app.ui.GradientBrushes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import app.dravetec.webview.PageTitleComparator
import app.dravetec.webview.PostBlogListFragment
import app.dravetec.webview.PostSearchFragment
import com.appmysite.baselibrary.custompages.ListState
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import network.ApiClient
import logging.AppLogger
import i6.SplashViewModel
import app.dravetec.android.R

/**
 * The fragment registers itself as both the title bar listener and the page listener, so title bar
 * buttons and grid taps come back to the override methods below.
 */
class CategoryResultsFragment :
    BaseFragment<SplashViewModel, FragmentPostCategoryComposeBinding, AppRepository>(),
    TagClickListener, ItemClickListener {

    /**
     * Read from shared preferences with "0" as the default, so "0" means no token was stored and
     * no fetch is made.
     */
    var masterToken: String? = null

    /**
     * Set only on the fromCategory path, to the child list that the parent screen placed in the
     * cache.
     */
    var displayedItems: List<PageItem>? = null

    /**
     * Replaced on every showCategoryList call; onItemClick reads uiType and isInverted from it, so
     * a tap before the first list is shown uses a default AMSCategoryValue.
     */
    var layoutSettings: AMSCategoryValue = AMSCategoryValue()

    var fromSearch: Boolean = false
    /**
     * Maps each fetched category's id to the category; rebuilt from scratch on every successful
     * result.
     */
    var categoriesById: HashMap<String, Categories> = HashMap()
    /**
     * Holds items of every level, not only the top one, and is stored as cachedCategories so a
     * later search can match subcategories too.
     */
    var allItems: ArrayList<PageItem> = ArrayList()
    /**
     * Top-level items only, in the order given by PageTitleComparator.
     */
    var pageItems: ArrayList<PageItem> = ArrayList()
    /**
     * Maps level to (category id to item); linkChildCategories finds parents here by the id stored
     * in a child's description.
     */
    var itemsByLevel: HashMap<Int, HashMap<String, PageItem>> = HashMap()
    var searchValue: String? = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostCategoryComposeBinding {
        return FragmentPostCategoryComposeBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): AppRepository {
        return AppRepository(ApiClient.createService())
    }

    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun setupUi() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = getArguments()
        binding.custAllPagesView.setPageListener(this)

        val settingsManager = SettingsManager.getInstance()
        // The value returned here is not used; the settings are loaded again further down, where
        // the result is checked.
        settingsManager.loadSettings(this.requireContext())

        try {
            // "Category" is only the fallback heading; a postTitle argument and later a
            // categoryTitle argument overwrite it.
            binding.titleBarPage.setTitleBarHeading("Category")
            binding.titleBarPage.setTitleBarListener(this)
            if (arguments != null && arguments.containsKey("postTitle")) {
                val postTitle = arguments.getString("postTitle")
                if (postTitle != null) {
                    binding.titleBarPage.setTitleBarHeading(postTitle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Declared outside the try so that both the catch block and the source choice further down
        // can see it.
        var fromCategory = false

        try {
            if (arguments != null && arguments.containsKey("fromCategory")) {
                fromCategory = arguments.getBoolean("fromCategory")

                val categoryTitle = arguments.getString("categoryTitle")

                if (fromCategory) {
                    // The !! throws when no child list was cached; the catch below then shows the
                    // empty view for that case.
                    val cachedPages = SettingsManager.getInstance().cachedPages!!
                    this.displayedItems = cachedPages
                    this.showCategoryList(cachedPages as MutableList<PageItem>)

                    binding.titleBarPage.setTitleBarHeading(categoryTitle!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The empty view is shown only when the cached list is missing; other failures in this
            // block leave the screen as it is.
            if (fromCategory && SettingsManager.getInstance().cachedPages == null) binding.custAllPagesView.showNoDataView()
        }

        // When categorySettings is null, the right button is left untouched; when it is present,
        // the search button appears only if showSearchInHeader is exactly 1.
        val settingsResponse = SettingsManager.getInstance().loadSettings(requireContext())
        if (settingsResponse != null) {
            val noneButton = AMSTitleBar.RightButton.NONE
            if (settingsResponse.categorySettings != null) {
                if (settingsResponse.categorySettings?.showSearchInHeader != null) {
                    val isVisible = settingsResponse.categorySettings?.showSearchInHeader == 1
                    if (isVisible) {
                        binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.SEARCH)
                    } else {
                        binding.titleBarPage.setRightButton(noneButton)
                    }
                } else {
                    binding.titleBarPage.setRightButton(noneButton)
                }
            }

            try {
                if (arguments != null && arguments.containsKey("fromSearch")) {
                    fromSearch = arguments.getBoolean("fromSearch")
                }
                if (arguments != null && arguments.containsKey("searchValue")) {
                    searchValue = arguments.getString("searchValue")
                }
                // A search results screen never offers another search, whatever the header setting
                // says.
                if (fromSearch) {
                    binding.titleBarPage.setRightButton(noneButton)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only one source runs: search first, otherwise a fetch unless the child list from
        // fromCategory is already shown.
        if (fromSearch) {
            val sm = SettingsManager.getInstance()
            val context = requireContext()
            // When the in-memory cache is empty, this falls back to the JSON stored in shared
            // preferences; the "0" default means nothing is stored, and the cache then stays null.
            if (sm.cachedCategories == null) {
                val sharedPref = context.getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                val categoriesData = sharedPref.getString("categoriesData", "0").toString()
                val gson = Gson()
                if (categoriesData != "0") {
                    sm.cachedCategories =
                        gson.fromJson(categoriesData, object : TypeToken<List<PageItem>>() {}.type)
                }
            }
            val items = sm.cachedCategories
            if (this.searchValue != null) {
                // The match is a case-insensitive substring match; for example, the query "tech"
                // matches the title "Fintech News". An empty query matches every item, and a null
                // title counts as an empty string.
                val filtered = items?.filter {
                    val title = (it.title ?: "").lowercase()
                    val query = searchValue!!.lowercase()
                    title.contains(query)
                }

                AppLogger.log("CustomApp", "Inside ---- " + (filtered?.size?.toString() ?: "null"))
                // filtered is null when no categories are cached at all, which is treated the same
                // as having no matches.
                if (filtered == null || filtered.isEmpty()) {
                    binding.custAllPagesView.showNoDataView()
                } else {
                    showCategoryList(filtered as MutableList<PageItem>)
                }
            }
        } else if (!fromCategory) {
            val sharedPref =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val mainToken = sharedPref.getString("masterToken", "0")
            this.masterToken = mainToken.toString()
            // A fetch is made only when a real token is stored; otherwise the progress bar is
            // never shown and nothing is requested.
            if (this.masterToken!!.isNotEmpty() && this.masterToken != "0") {
                binding.progressBar.setVisibility(View.VISIBLE)
                val token = this.masterToken!!
                val context = requireContext()
                val manager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                val networkCapabilities =
                    if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
                // Only Wi-Fi and cellular transports count as online, so any other transport leads
                // to the no-internet state.
                val networkAvailable = networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

                if (networkAvailable) {
                    // The response is not returned here; it reaches the categoriesResult observer
                    // registered below.
                    viewModel.fetchAllCategories(token)
                } else {
                    val allPagesView = binding.custAllPagesView
                    // Offline: the no-internet image replaces the grid and the spinner is hidden,
                    // and no request is sent.
                    allPagesView.composeView?.setContent { ListState(R.drawable.img_no_internet) }
                    binding.progressBar.setVisibility(View.GONE)
                }
            }

            try {
                // A null arguments bundle makes the !! throw, which the catch absorbs. Of the two
                // setLeftButton calls, the second decides the result: it shows MENU only when the
                // host activity has a side menu.
                if (arguments!!.getBoolean("fromBottom")) {
                    binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)

                    binding.titleBarPage.setLeftButton(
                        if ((requireActivity() as HomeActivity).hasSideMenu()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The observer is bound to the view's lifecycle, so it stops when this view is
            // destroyed. As LiveData, it still receives a value posted before this line once the
            // observer becomes active.
            viewModel.categoriesResult.observe(
                this.viewLifecycleOwner
            ) { result ->
                if (result is ApiResult.Success<*>) {
                    // The untyped success value is serialised and parsed again so that Gson can
                    // turn it into a typed List<Categories>.
                    val categoriesJson = Gson().toJson(result.value)
                    try {
                        val gson = Gson()
                        val collectionType = object : TypeToken<Collection<Categories?>?>() {}.type
                        val allCategories: List<Categories> = gson.fromJson(categoriesJson, collectionType)
                        AppLogger.log("CustomApp", "${allCategories.size}e")
                        // All four collections are recreated so that a second result does not add
                        // duplicates to the ones built earlier.
                        categoriesById = HashMap()
                        allItems = ArrayList()
                        pageItems = ArrayList()
                        itemsByLevel = HashMap()
                        for (category in allCategories) {
                            // A category without an id makes the !! throw, which ends the whole
                            // parse in the catch below, and nothing is shown.
                            categoriesById[category.id!!] = category
                            addCategoryAtLevel(category, 0)
                        }
                        // Linking runs only after every category has been filed, because a child
                        // may come before its parent in the response.
                        linkChildCategories()
                        SettingsManager.getInstance().cachedCategories = allItems
                        val topLevelCategories = itemsByLevel[0]
                        if (topLevelCategories != null) {
                            for ((_, item) in topLevelCategories) {
                                pageItems.add(item)
                            }
                        }
                        // Sorting is skipped when there are fewer than two items, since there is
                        // nothing to order.
                        if (pageItems.size > 1) Collections.sort(pageItems, PageTitleComparator())
                        showCategoryList(pageItems)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (result is ApiResult.Failure) {
                    // Every failure ends in the empty view; a snackbar is also shown only when the
                    // error is not a network error.
                    if (result.isNetworkError) {
                        binding.custAllPagesView.showNoDataView()
                    } else {
                        // requireActivity throws IllegalStateException if the fragment has been
                        // detached, which stops the rest of this branch.
                        requireActivity()
                        val rootView = getView()
                        if (rootView != null) {
                            Snackbar.make(rootView, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    binding.custAllPagesView.showNoDataView()
                } else {
                    requireActivity()
                    val rootView = getView()
                    if (rootView != null) {
                        Snackbar.make(rootView, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                    }
                    binding.custAllPagesView.showNoDataView()
                }
                // The spinner is hidden for every kind of result, whether success or failure.
                binding.progressBar.setVisibility(View.GONE)
            }
        }
    }

    // Walks up from level 0 until the category's own level is reached and files it there.
    fun addCategoryAtLevel(category: Categories?, targetLevel: Int) {
        // Each recursive call raises targetLevel by one; for example, a category at level 2 passes
        // through 0 and 1 and is filed when targetLevel reaches 2. A null level, or a level below
        // the start, is never filed, so such a category is dropped.
        try {
            val currentLevel = category?.level
            if (currentLevel == null || currentLevel < targetLevel) return
            if (currentLevel == targetLevel) {
                val item = PageItem()
                item.title = category.name
                // The url field carries the category id and the description field carries the
                // parent id; linkChildCategories and onItemClick depend on this mapping.
                item.url = category.id
                item.description = category.parent

                if (category.image != null) {
                    // The summary field carries the resolved image URL; it stays unset when the
                    // category has no image.
                    item.summary = SettingsManager.getInstance().resolveImageUrl(category.image?.sourceFile)
                }

                allItems.add(item)

                // The map for this level is fetched or newly created, and then stored back, so the
                // first category at a level creates that level's entry.
                var levelMap = HashMap<String, PageItem>()
                try {
                    if (itemsByLevel.containsKey(targetLevel)) levelMap = itemsByLevel[targetLevel]!!
                    levelMap.put(category.id!!, item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                itemsByLevel.put(targetLevel, levelMap)
            } else {
                addCategoryAtLevel(category, targetLevel + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches the items of each level to their parents one level up, deepest level first.
    fun linkChildCategories() {
        try {
            // Levels are read as keys 0 to size-1, so the loop expects the levels to be numbered
            // without gaps; a missing key makes the !! throw, which ends linking in the catch.
            for (lvl in itemsByLevel.size - 1 downTo 1) {
                val parentItems = itemsByLevel[lvl - 1]!!
                val childItems = itemsByLevel[lvl]!!
                for ((_, child) in childItems) {
                    val parentId = child.description
                    // A child whose parent id is not found one level up stays unlinked, so it
                    // never appears under any top-level item.
                    if (parentId != null && parentItems.containsKey(parentId)) {
                        val parent = parentItems[parentId]!!
                        if (parent.children == null) {
                            // The first child gets a one-element list; each later child is copied
                            // into a new list with the child added, so [A] plus B becomes [A, B].
                            parent.children = listOf(child)
                            parentItems.set(parentId, parent)
                        } else {
                            if (!parent.children.isNullOrEmpty()) {
                                val newList = ArrayList<PageItem>()
                                newList.addAll(parent.children!!)
                                newList.add(child)
                                parent.children = newList
                                parentItems.set(parentId, parent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(item: PageItem) {
        // The category id is taken from the item's url field, where addCategoryAtLevel stored it.
        val categoryIds = ArrayList<String>()
        categoryIds.add(item.url!!)

        // Layouts 2 and 3 (uiType 1) and layout 5 (uiType 0 and inverted) drill into the children
        // when there are any. Every other layout always opens posts, so in layout 4 a tap on a
        // parent opens the posts for that parent's id only.
        if (layoutSettings.uiType == 1) {
            if (item.children == null || item.children.isNullOrEmpty()) {
                openPostList(item.title ?: "", categoryIds)
            } else {
                openSubcategories(item)
            }
        } else {
            if (layoutSettings.uiType == 0 && layoutSettings.isInverted) {
                if (item.children == null || item.children.isNullOrEmpty()) {
                    openPostList(item.title ?: "", categoryIds)
                } else {
                    openSubcategories(item)
                }
            } else {
                openPostList(item.title ?: "", categoryIds)
            }
        }

    }

    /**
     * The arrow ignores the layout and always tries to open the children.
     */
    override fun onArrowClick(item: PageItem) {
        AppLogger.log("CustomApp", "Arrow click")
        openSubcategories(item)
    }

    fun openSubcategories(item: PageItem) {
        // This does nothing for a leaf item, so arrow taps on leaves are ignored.
        if (item.children == null || item.children.isNullOrEmpty()) return

        // The children are passed through the shared SettingsManager rather than the bundle; the
        // new instance reads them in its fromCategory branch, so the cache must be set before the
        // fragment is added.
        SettingsManager.getInstance().cachedPages = item.children
        val fragment: Fragment = CategoryResultsFragment()
        val args = Bundle()
        args.putBoolean("fromCategory", true)
        args.putString("categoryTitle", item.title)
        fragment.setArguments(args)
        this.addFragment(fragment)
    }

    fun openPostList(title: String, categoryIds: ArrayList<String>?) {
        val newFragment: Fragment = PostBlogListFragment()
        val args = Bundle()
        // The post list receives a list holding exactly one category id under the key
        // "categoryId", and the screen title under "postTitle".
        args.putStringArrayList("categoryId", categoryIds)
        args.putString("postTitle", title)
        newFragment.setArguments(args)
        this.addFragment(newFragment)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        when (button) {
            AMSTitleBar.RightButton.SEARCH -> {
                val fragment: Fragment = PostSearchFragment()
                val args = Bundle()
                // The search screen is opened with both flags set, so it can tell that the request
                // came from a category screen.
                args.putBoolean("fromSearch", true)
                args.putBoolean("fromCategory", true)
                fragment.arguments = args
                this.addFragment(fragment)
            }
            else -> {
            }
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Left button handling, such as menu or back, is passed on to the shared base fragment
        // helper.
        this.showFragmentWithLeftButton(button, this)
    }

    override fun onSearchClosed() {
    }

    override fun onSearchTextChanged(newText: String?) {
    }

    fun showCategoryList(items: MutableList<PageItem>) {
        // The settings start fresh on every call; when loadSettings returns null, every value
        // stays at its AMSCategoryValue default.
        layoutSettings = AMSCategoryValue()
        val settingsManager = SettingsManager.getInstance()
        val context = requireContext()
        val settingsResponse = settingsManager.loadSettings(context)

        if (settingsResponse != null) {
            if (settingsResponse.categorySettings != null) {
                val categorySettings = settingsResponse.categorySettings
                // isInverted is reset on each call, and only layout-5 sets it to true, which is
                // what lets onItemClick drill down for uiType 0.
                layoutSettings.isInverted = false
                when (categorySettings?.layout) {
                    "layout-1" -> {
                        layoutSettings.uiType = 0
                        layoutSettings.uiLayout = 1
                        layoutSettings.hasBackground = false
                    }

                    "layout-2" -> {
                        layoutSettings.uiType = 1
                        layoutSettings.uiLayout = 1
                    }

                    "layout-3" -> {
                        layoutSettings.uiType = 1
                        layoutSettings.uiLayout = 1
                        layoutSettings.isTextInSide = true
                    }

                    "layout-4" -> {
                        layoutSettings.uiType = 0
                        layoutSettings.uiLayout = 1
                        layoutSettings.hasBackground = true
                    }

                    "layout-5" -> {
                        layoutSettings.uiType = 0
                        layoutSettings.uiLayout = 1
                        layoutSettings.hasBackground = true
                        layoutSettings.isInverted = true
                    }

                    else -> {
                        layoutSettings.uiType = 0
                        layoutSettings.uiLayout = 1
                    }
                }

                val bgAppData =
                    categorySettings?.backgroundColorObject?.app_data
                layoutSettings.backgroundColor = f_2.m(bgAppData)

                val textColors =
                    f_2.o(categorySettings?.textColorObject?.app_data)
                // The text colour is the first entry of the parsed colours, falling back to a
                // default BarColorSpec when the result or its colour list is null.
                val firstColor = textColors?.colors?.get(0) ?: BarColorSpec()
                layoutSettings.textColor = firstColor

                // The overlay is assigned only when colour data is present; otherwise it keeps its
                // default.
                if (categorySettings?.imageOverlayColorObject?.app_data != null) layoutSettings.imageOverlayColor =
                    f_2.m(
                        categorySettings.imageOverlayColorObject?.app_data
                    )

                layoutSettings.tileBackColor =
                    f_2.m(categorySettings?.tileBackColorObject?.app_data)

                layoutSettings.imageRatio = categorySettings?.imageRatio
                layoutSettings.imageShape = categorySettings?.imageShape
                layoutSettings.colCount = categorySettings?.columnCount
                // The image shows only when showCategoryImage is exactly 1; null or any other
                // value hides it.
                layoutSettings.showImage = categorySettings?.showCategoryImage == 1
            } else {
                // When there are no category settings, the screen uses layout-1 style, hides
                // images, and sets the text colour to "#000000".
                layoutSettings.uiType = 0
                layoutSettings.uiLayout = 1
                layoutSettings.hasBackground = false
                layoutSettings.showImage = false
                val textColors = f_2.n("#000000")
                val firstColor = textColors.colors?.get(0) ?: BarColorSpec()
                layoutSettings.textColor = firstColor
            }
        }

        val allPagesView = binding.custAllPagesView
        val settings = layoutSettings
        allPagesView.pageList = items
        allPagesView.isTextInside = settings.isTextInSide
        allPagesView.backgroundBrush = GradientBrushes.toBrush(settings.backgroundColor)
        allPagesView.overlayBrush = GradientBrushes.toBrush(settings.imageOverlayColor)
        allPagesView.tileBrush = GradientBrushes.toBrush(settings.tileBackColor)
        allPagesView.textBrush = GradientBrushes.toColor(settings.textColor)
        allPagesView.showImage = settings.showImage
        // The ratio string maps to width divided by height; for example, "16:9" gives 16/9 ≈
        // 1.778. Null or unknown strings give a square tile, 1.0.
        allPagesView.imageRatio = when (settings.imageRatio) {
            "3:4" -> 0.75f
            "4:3" -> 1.3333334f
            "16:9" -> 1.7777778f
            "9:16" -> 0.5625f
            else -> 1.0f
        }
        // The circle shape is built from the ratio just set, so the ratio must be assigned first.
        // Any other string, or null, gives corners rounded by 20 percent.
        allPagesView.imageShape = when (settings.imageShape) {
            "circle" -> CircleShape(allPagesView.imageRatio)
            "sharp_corner", "square" -> RectangleShape
            else -> RoundedCornerShape(20)
        }
        // An empty list shows the no-post image instead of an empty grid.
        if (items.isNotEmpty()) {
            allPagesView.composeView?.setContent { AMSCategoryComposeView.categoryGrid(allPagesView, items, settings) }
        } else {
            allPagesView.composeView?.setContent { ListState(R.drawable.img_no_post) }
        }
        // The listener is registered again after the content is replaced, matching the
        // registration made in onViewCreated.
        binding.custAllPagesView.setPageListener(this)
    }
}

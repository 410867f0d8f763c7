/*
 * Shows one CMS page or post as a vertical stack of typed blocks. onViewCreated reads the pageId,
 * postId and fromPost arguments and takes the item from SettingsManager's cached maps. When the
 * item is not cached and the device is online, it requests the item through the view model, and
 * both routes end in populatePage. populatePage calls readPostSettings to decide which post extras
 * apply, sorts the content by position, converts each active block into a PageData with a numeric
 * type code and hands the resulting PageRegistry to the page view. When related posts apply,
 * loadSortedPosts puts a query map on the view model and collects its posts flow. The page view
 * calls back through the PageScreen methods, which open nested pages, post lists, web URLs, the
 * gallery, mail or the dialer.
 */
package app.dravetec.webview

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.AuthorData
import app.dravetec.android.network.response.Gallery
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.network.response.Values
import app.dravetec.android.ui.activities.GalleryActivity
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.bumptech.glide.manager.f_2
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import databinding.PageDetailBinding
import kotlinx.coroutines.launch
import listeners.FilterListener
import logging.AppLogger
import network.ApiClient
import network.ApiResult
import network.ContentApi
import network.SettingsManager
import app.pagedetail.PageData
import app.pagedetail.PageNode
import app.pagedetail.PageRegistry
import app.pagedetail.PageScreen
import app.post.list.PostItem
import repository.AppRepository
import app.sort.Node
import i6.SplashViewModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Page Detail Fragment - displays page content with dynamic blocks
 * Uses ViewModel to load page data and adapter for dynamic content
 * Supports fragment-to-fragment navigation via callback interface
 */
class PageDetailFragment : BaseFragment<SplashViewModel, PageDetailBinding, AppRepository>(),
    PageScreen, FilterListener {

    /**
     * The item being shown. It is set from a cached map or from a deserialised network result, and
     * readPostSettings reads this field rather than populatePage's parameter, so the two must hold
     * the same object.
     */
    private var page: GetAllPagesResponseList? = null
    /**
     * Taken from the "pageId" argument, or overwritten with the cached page's own id once it is
     * shown.
     */
    private var pageId: String? = null
    /**
     * Taken from the "postId" argument and later published as SettingsManager.currentPostId when
     * related posts load.
     */
    private var postId: String? = null
    /**
     * True when the item is a post. Only then does populatePage add the post header, tags and
     * related posts.
     */
    private var fromPost: Boolean = false

    /**
     * These display flags start false and are set by readPostSettings on every populatePage call,
     * either from app-wide post settings or from the item's own overrides.
     */
    private var showCategories: Boolean = false
    private var showTags: Boolean = false
    /**
     * Set only when a post detail response arrives. It switches attribute filtering from local
     * lookups through findAttribute to checking each entry's deletedAt.
     */
    private var remoteLoaded = false
    private var showAuthor: Boolean = false
    private var showRelatedPosts: Boolean = false
    private var showPublishDate: Boolean = false
    /**
     * Starts true but is always reassigned in readPostSettings before it is read.
     */
    private var overridePostMaster = true
    private var showAttributes: Boolean = false
    private var showAttributesTerms: Boolean = false

    /**
     * Chooses the related-posts filter: "featured", "categories", "tags" or "authors". Any other
     * value turns related posts off.
     */
    private var relatedTo: String? = null
    /**
     * Author id sent as the "author" query parameter when related posts are filtered by author.
     */
    private var authorFilter: String? = null

    // 1 = asc, 2 = desc, 3 = featured
    private var sortMode: Int = 2

    /**
     * Filled lazily by findAttribute from SettingsManager.attributeValues the first time it is
     * found empty. It is keyed by attribute id.
     */
    private var attributeMap: HashMap<String, AttributeValues> = hashMapOf()
    /**
     * Reused across loadSortedPosts calls. Keys are overwritten on each call, but an "author" key,
     * once set, stays until replaced.
     */
    private val queryParams: HashMap<String, String> = hashMapOf()
    /**
     * Ids of the shown post's categories, joined with commas into the "filter[category]" query. It
     * stays null unless relatedTo is "categories".
     */
    private var categoryIds: ArrayList<String>? = null
    /**
     * Ids of the shown post's tags, joined into "filter[post_tag]". It stays null unless relatedTo
     * is "tags".
     */
    private var tagIds: ArrayList<String>? = null
    /**
     * Read from the "CMS_SHARED_PREFERENCES" store under "masterToken", with "0" used when the key
     * is absent.
     */
    private var masterToken: String? = null

    /**
     * Assigned only in the isAllow branch of onViewCreated. Reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adTopView: LinearLayout

    /**
     * Inflates without attaching, leaving the fragment framework to add the root view to the
     * container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PageDetailBinding =
        PageDetailBinding.inflate(inflater, container, false)

    /**
     * Builds a new API service and repository on each call, so nothing is shared with other
     * screens through this method.
     */
    override fun createRepository(): AppRepository {
        val api = ApiClient.createService()
        return AppRepository(api)
    }

    /**
     * All view setup for this screen happens in onViewCreated instead.
     */
    override fun setupUi() {
    }

    /**
     * Resolves the item, starts a network load when needed, registers both result observers and
     * reads the ad settings. Each risky step has its own try so that one failing argument or
     * lookup does not stop the rest.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments may be null when the fragment is created without a bundle, so every read below
        // checks for that first.
        val args = arguments
        if (args != null) {
            try {
                if (args.containsKey("pageId"))
                    pageId = args.getString("pageId")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (args != null && args.containsKey("fromPost"))
                fromPost = args.getBoolean("fromPost")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (args != null && args.containsKey("postId"))
                postId = args.getString("postId")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The page map is consulted after the posts map, so when both ids are present pageId
        // decides the item. If postsById is null, the !! throws before the pageId lookup runs, and
        // page stays null, which leads to a network fetch.
        try {
            if (fromPost && postId != null)
                page = SettingsManager.instance.postsById!![postId!!]
            if (pageId != null)
                page = SettingsManager.instance.pageMap!![pageId!!]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only for screens opened from the bottom bar. The title bar shows a menu button when the
        // host has a side menu and no left button otherwise. In a host that is not HomeActivity,
        // the cast throws and the button is left as it was.
        try {
            if (args != null && args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                val homeActivity = requireActivity() as HomeActivity
                if (homeActivity.hasSideMenu())
                    binding.custPagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                else binding.custPagesView.setLeftButton(AMSTitleBar.LeftButton.NONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The page view reports clicks and navigation back through this fragment's PageScreen
        // methods. The progress bar stays visible until populatePage or a failure path hides it.
        binding.custPagesView.setPageListener(this)
        binding.progressBar1.visibility = View.VISIBLE

        // The attribute flags are read here once per view, unlike the other post flags, which
        // readPostSettings recomputes for every populatePage call.
        val settingsResponse = SettingsManager.instance.loadSettings(requireContext())

        if (settingsResponse?.post_settings != null) {
            // A setting of exactly 1 enables a flag. Any other value or a missing value leaves it
            // false.
            showAttributes = settingsResponse.post_settings?.showAttributesOnDetailPage == 1
            showAttributesTerms = settingsResponse.post_settings?.showAttributesTermsAsListOnDetailPage == 1
        }

        // No cached item was found, so the item must come from the network, using pageId if
        // present and otherwise postId.
        if (page == null) {
            if (!pageId.isNullOrEmpty()) {
                val pageIdLocal = pageId!!
                // This branch stores the token in the field, which loadSortedPosts later re-reads
                // anyway.
                masterToken = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("masterToken", "0").toString()
                binding.progressBar1.visibility = View.VISIBLE

                // Only Wi-Fi or cellular transports count as online, so for example an
                // ethernet-only network takes the offline branch. A null active network also
                // counts as offline.
                val connectivityManager = requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

                val hasInternet = networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

                // The response does not come back here. It arrives through the pagesDetailsResult
                // observer registered below, which parses it and calls populatePage.
                if (hasInternet) {
                    viewModel.pagesDetailsCoroutine(masterToken!!, pageIdLocal)
                } else {
                    // When offline, the page view's offline handling runs and the progress bar is
                    // hidden, so no request is made and no observer fires.
                    binding.custPagesView.l()
                    binding.progressBar1.visibility = View.GONE
                }
            } else if (!postId.isNullOrEmpty()) {
                // The local masterToken shadows the field, so the field stays null on this path
                // until loadSortedPosts reads the token again.
                val postIdLocal = postId!!
                val masterToken = requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("masterToken", "0").toString()

                val connectivityManager = requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

                val hasInternet = networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

                if (hasInternet) {
                    // The response arrives through the postDetailsResult observer, which also
                    // marks the item as remotely loaded.
                    viewModel.postDetailsCoroutine(masterToken, postIdLocal)
                } else {
                    binding.custPagesView.l()
                    binding.progressBar1.visibility = View.GONE
                }
            }
        } else {
            // For a cached item, the ids are synced to the item's own id so that later uses such
            // as currentPostId match what is shown.
            populatePage(page)

            if (fromPost) postId = page!!.id
            else pageId = page!!.id
        }

        // The observer is registered after the request. Because LiveData hands its latest value to
        // an active observer, a result that is already set is still delivered.
        viewModel.pagesDetailsResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    // A Gson round trip converts the untyped result.value into
                    // GetAllPagesResponseList, whatever concrete map or model the view model
                    // produced.
                    val gson = Gson()
                    val jsonString = gson.toJson(result.value)
                    page = gson.fromJson(jsonString, GetAllPagesResponseList::class.java)
                    populatePage(page)
                }
                is ApiResult.Failure -> {
                    // Both failure and any other result state go through showLoadFailure, which
                    // also hides the progress bar.
                    showLoadFailure()
                }
                else -> {
                    showLoadFailure()
                }
            }
            // Runs after every branch, so the progress bar is hidden even when populatePage threw
            // or the page was null.
            binding.progressBar1.visibility = View.GONE
        })

        // Mirrors the page observer, with two differences: it sets remoteLoaded before populating,
        // and on failure it shows a short Snackbar instead of calling showLoadFailure.
        viewModel.postDetailsResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Success<*> -> {
                    val gson = Gson()
                    val jsonString = gson.toJson(result.value)

                    page = gson.fromJson(jsonString, GetAllPagesResponseList::class.java)
                    // It must be set before populatePage because the attribute block chooses its
                    // filtering rule from this flag.
                    remoteLoaded = true
                    populatePage(page)
                }
                is ApiResult.Failure -> {
                    // The view may already be gone when a late result arrives, so the Snackbar is
                    // shown only while a view exists.
                    view?.let {
                        Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    view?.let {
                        Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        })

        // Ad placement depends on implementationVersion: any non-null value other than "1" selects
        // the newer path. A null settingsResponse makes the !! throw, which is caught, and the ad
        // setup is skipped.
        try {
            var isAllow = false
            val implementationVersion = SettingsManager.instance.settingsResponse!!.implementationVersion
            if (implementationVersion != null && implementationVersion != "1") {
                isAllow = true
            }

            if (isAllow) {
                // Only this path assigns the lateinit adTopView.
                adTopView = binding.custPagesView.topAdView
                val adBottomView = binding.custPagesView.bottomAdView
            } else {
                // Older monetization settings apply only when app_monetization exists and
                // appMonetizationData is null or empty. The detail-page toggle must also be
                // non-zero and the first configured ad must have a non-empty unit id.
                if (settingsResponse?.app_monetization != null && settingsResponse.appMonetizationData.isNullOrEmpty()) {
                    if (settingsResponse.app_monetization?.android?.pageOrBlogDetailPageToggle != null && !(settingsResponse.app_monetization?.android?.pageOrBlogDetailPageToggle == 0)) {
                        if (settingsResponse.app_monetization?.android?.pageOrBlogDetailPageAds != null && settingsResponse.app_monetization?.android?.pageOrBlogDetailPageAds?.size!! > 0 && !(settingsResponse.app_monetization?.android?.pageOrBlogDetailPageAds?.get(
                                0
                            )?.ad_unit_id.isNullOrEmpty())
                        ) {
                            val ad =
                                settingsResponse.app_monetization?.android?.pageOrBlogDetailPageAds!!.get(
                                    0
                                )

                            // A missing ad_position makes the !! throw. The outer catch absorbs
                            // it, so only the log line below is lost.
                            val adUnitId = ad.ad_unit_id!!
                            val adPosition = ad.ad_position!!

                            val topView = binding.custPagesView.topAdView
                            val bottomView = binding.custPagesView.bottomAdView

                            AppLogger.log("CustomApp", "No Ad---- $adUnitId ---- $adPosition ")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SimpleDateFormat is built without an explicit Locale, which this lint rule warns about. The
     * annotation silences that warning for populatePage.
     */
    @SuppressLint("SimpleDateFormat")
    private fun populatePage(page: GetAllPagesResponseList?) {

        if (page != null) {
            // Must run first. The post-specific flags it sets (author, date, categories, tags,
            // related posts) are read further down in this method.
            readPostSettings()
            // A fresh registry on every call, so repeated calls replace the displayed blocks
            // instead of appending to them.
            val customPagesRegistry = PageRegistry()
            // Get content from page
            val content = page.content
            try {
                // order blocks by position
                if (content.size > 1)
                    // Sorts page.content in place, so the cached item object is reordered as well.
                    // A list of zero or one element is left as it is.
                    content.sortWith(ContentPositionComparator())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val contentSize = content.size
                var index = 0
                var blockIndex = 0
                // index walks every content entry, while blockIndex counts only the blocks
                // actually stored. Registry keys are therefore contiguous from 0. For example,
                // statuses [1, 0, 1] give keys 0 and 1, and a post title adds one extra key for
                // its header.
                while (index < contentSize) {
                    val contentListObject = content[index]
                    // Only entries with status 1 are shown. Every other status is skipped without
                    // taking a registry key.
                    if (contentListObject.status == 1) {
                        var customPagesModelObject = PageData()

                        // Video blocks map to type 16, custom video to 15, button to 7, spacer to
                        // 8 and gallery to 5. Code maps to 6, attribute to 19, title to 1, heading
                        // to 2, separator to 9, paragraph to 3 and image to 11. An unmatched
                        // itemType still stores a PageData with default fields.
                        when (contentListObject.itemType) {
                            "vimeo_video" -> {
                                customPagesModelObject.type = 16
                                // The embed URL is the player base plus the video id taken from
                                // the block value.
                                customPagesModelObject.link =
                                    "https://player.vimeo.com/video/" + contentListObject.value?.vimeoVideo?.videoId
                            }

                            "button" -> {
                                // The button label falls back to an empty string when the block
                                // has no text.
                                customPagesModelObject.type = 7
                                customPagesModelObject.title =
                                    contentListObject.value?.button?.text ?: ""
                                // Colour precedence: a colour object's app_data is passed to
                                // f_2.m, otherwise the plain buttonColor string is passed to
                                // f_2.n. A colour object without app_data also falls back to the
                                // plain string.
                                if (contentListObject.style?.buttonColorObject != null) {
                                    if (contentListObject.style?.buttonColorObject?.app_data != null) {
                                        customPagesModelObject.background =
                                            f_2.m(
                                                contentListObject.style!!.buttonColorObject!!
                                                    .app_data!!
                                            )
                                    } else if (contentListObject.style?.buttonColor != null) {
                                        customPagesModelObject.background =
                                            f_2.n(
                                                contentListObject.style!!.buttonColor!!
                                            )
                                    }
                                } else if (contentListObject.style?.buttonColor != null) {
                                    customPagesModelObject.background =
                                        f_2.n(
                                            contentListObject.style!!.buttonColor!!
                                        )
                                }
                                // The text colour is stored in the image field and follows the
                                // same precedence as the background, but passes app_data to f_2.o
                                // instead.
                                if (contentListObject.style?.textColorObject != null) {
                                    if (contentListObject.style?.textColorObject?.app_data != null) {
                                        customPagesModelObject.image =
                                            f_2.o(
                                                contentListObject.style!!.textColorObject!!
                                                    .app_data!!
                                            )
                                    } else if (contentListObject.style?.textColor != null) {
                                        customPagesModelObject.image =
                                            f_2.n(
                                                contentListObject.style!!.textColor!!
                                            )
                                    }
                                } else if (contentListObject.style?.textColor != null) {
                                    customPagesModelObject.image =
                                        f_2.n(
                                            contentListObject.style!!.textColor!!
                                        )
                                }
                                // The link is used by showPage as a page id, post id, URL, e-mail
                                // address or phone number, depending on which prefix the button
                                // target stored in description starts with.
                                customPagesModelObject.link =
                                    contentListObject.value?.button?.link
                                customPagesModelObject.description =
                                    contentListObject.value?.button?.target
                            }

                            "facebook_video" -> {
                                customPagesModelObject.type = 16
                                customPagesModelObject.link =
                                    "https://www.facebook.com/plugins/video.php?href=" + Uri.encode(contentListObject.value?.facebookVideo?.videoUrl)
                            }

                            "spacer" -> {
                                // hint carries the spacer height exactly as the style string gives
                                // it.
                                customPagesModelObject.type = 8
                                customPagesModelObject.hint =
                                    contentListObject.style?.height
                            }

                            "youtube_video" -> {
                                customPagesModelObject.type = 16
                                // Without a video id, the link is empty rather than a partial
                                // embed URL.
                                if (contentListObject.value?.youtubeVideo?.videoId != null)
                                    customPagesModelObject.link =
                                        "https://www.youtube.com/embed/" + contentListObject.value?.youtubeVideo?.videoId
                                else
                                    customPagesModelObject.link = ""

                            }

                            "gallery" -> {
                                // Only gallery entries with a sourceFile are resolved to full
                                // URLs. A null gallery leaves blocks, count and imageUrl unset,
                                // but the block is still stored.
                                customPagesModelObject.type = 5
                                val imageUrls = ArrayList<String>()
                                val gallery: ArrayList<Gallery>? = contentListObject.value?.gallery

                                if (gallery != null) {
                                    val gallerySize = gallery.size
                                    for (x in 0 until gallerySize) {
                                        if (gallery[x].sourceFile != null) {
                                            imageUrls.add(
                                                SettingsManager.instance.resolveImageUrl(
                                                    gallery[x].sourceFile!!
                                                )
                                            )
                                        }
                                    }
                                    customPagesModelObject.blocks = imageUrls
                                    // count holds the column count, and imageUrl is reused to hold
                                    // the aspect ratio string.
                                    customPagesModelObject.count = contentListObject.style?.column

                                    customPagesModelObject.imageUrl =
                                        contentListObject.style?.aspectRatio
                                }
                            }

                            "code" -> {
                                // The code block's text falls back to an empty string when
                                // missing.
                                customPagesModelObject.type = 6
                                customPagesModelObject.title =
                                    contentListObject.value?.code?.text ?: ""
                            }

                            "attribute" -> {
                                // index is advanced here because continue skips the increment at
                                // the bottom of the loop. Without it, the loop would revisit the
                                // same entry forever.
                                if (!showAttributes) {
                                    index++
                                    continue
                                }
                                customPagesModelObject.type = 19
                                // The attributes come from the item itself. Each produces an
                                // attribute node whose children are its kept terms.
                                val attributeData =
                                    page.attributesData
                                val nodeList = ArrayList<PageNode>()
                                var isShow = false

                                var node: PageNode? = null
                                // Remote items keep attributes whose deletedAt is null. Cached
                                // items keep only attributes that findAttribute can locate in
                                // SettingsManager's attribute map.
                                val attributeListSize = attributeData.size
                                for (i in 0 until attributeListSize) {
                                    var isFound = false
                                    if (remoteLoaded) {
                                        isFound = attributeData[i].deletedAt == null
                                    } else {
                                        node = findAttribute(
                                            attributeData[i].id,
                                            null
                                        )
                                        if (node != null) {
                                            isFound = true
                                        }
                                    }
                                    if (!isFound) continue

                                    // A looked-up node is reused directly. When it has a non-empty
                                    // icon URL, the URL is resolved and isShow becomes true, so
                                    // the block is enabled once any kept attribute has an icon.
                                    var attrNode = PageNode()
                                    if (node != null) {
                                        if (node.url != null && node.url!!.isNotEmpty()) {
                                            attrNode = node
                                            isShow = true
                                            attrNode.url =
                                                SettingsManager.instance.resolveIconUrl(
                                                    node.url
                                                )

                                            AppLogger.log(
                                                "CustomApp",
                                                "----- " + SettingsManager.instance.resolveIconUrl(
                                                    attributeData[i].attributeIconName
                                                )
                                            )
                                        } else {
                                            node.url = null
                                            attrNode = node
                                        }
                                    } else {
                                        // With no lookup node, as on the remote path, the node is
                                        // built from the item's own label and icon name. An empty
                                        // or null icon name gives a null url.
                                        attrNode =
                                            PageNode()
                                        attrNode.title =
                                            attributeData[i].identifier
                                        attrNode.title =
                                            attributeData[i].label
                                        if (attributeData[i].attributeIconName == null || attributeData[i].attributeIconName!!.isEmpty())
                                            attrNode.url = null
                                        else {
                                            attrNode.url =
                                                SettingsManager.instance.resolveIconUrl(
                                                    attributeData[i].attributeIconName
                                                )

                                            AppLogger.log(
                                                "CustomApp",
                                                "----- " + SettingsManager.instance.resolveIconUrl(
                                                    attributeData[i].attributeIconName
                                                )
                                            )
                                            isShow = true
                                        }
                                    }
                                    // Terms are filtered by the same rule as attributes: deletedAt
                                    // when remote, a findAttribute lookup by attribute and term id
                                    // when cached.
                                    val termNodes =
                                        ArrayList<PageNode>()
                                    var valueNode: PageNode? = null

                                    for (k in attributeData[i].terms.indices) {
                                        isFound = false
                                        if (remoteLoaded)
                                            isFound = attributeData[i].terms[k].deletedAt == null
                                        else {
                                            valueNode =
                                                findAttribute(
                                                    attributeData[i].id,
                                                    attributeData[i].terms[k].id
                                                )
                                            if (valueNode != null) {
                                                isFound = true
                                            }
                                        }
                                        if (!isFound)
                                            continue

                                        var attrValueNode = PageNode()
                                        // A found lookup node is used as it is. Otherwise the
                                        // term's own label becomes the title.
                                        if (valueNode != null)
                                            attrValueNode = valueNode
                                        else {
                                            attrValueNode.title =
                                                attributeData[i].terms[k].identifier
                                            attrValueNode.title =
                                                attributeData[i].terms[k].label
                                        }

                                        termNodes.add(attrValueNode)
                                    }
                                    attrNode.children = termNodes
                                    nodeList.add(attrNode)
                                }

                                // visible carries the showAttributesTerms setting and enabled
                                // records whether any attribute had an icon.
                                customPagesModelObject.children = nodeList
                                customPagesModelObject.visible = showAttributesTerms
                                customPagesModelObject.enabled = isShow
                            }

                            "title" -> {
                                // For posts, a type-12 header block carrying the title, date,
                                // author and categories is stored first, and the title block
                                // itself is left with an empty title. Pages simply show the title
                                // text.
                                customPagesModelObject.type = 1
                                if (fromPost) {
                                    val titleItem = PageData()
                                    titleItem.type = 2
                                    titleItem.title =
                                        contentListObject.value?.title?.text ?: ""

                                    // post header with date, author and categories
                                    try {
                                        val postHeader = PageData()

                                        val createdAt = page.createdAt
                                        // The input pattern expects a numeric zone such as +0000,
                                        // so a trailing "Z" is rewritten first. A null createdAt
                                        // or a null title text throws, is caught below, and no
                                        // header is stored.
                                        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                                        val date: Date? = inputFormat.parse(createdAt!!.replace("Z", "+0000"))
                                        // The output pattern gives the day, short month and year,
                                        // followed by a trailing space.
                                        val outputFormat = SimpleDateFormat("d MMM yyyy ")

                                        val formattedDate = if (date != null) outputFormat.format(date) else null

                                        postHeader.type = 12
                                        postHeader.title =
                                            contentListObject.value?.title
                                                ?.text!!
                                        // selected carries the item's featured flag for the
                                        // header.
                                        postHeader.selected = page.isFeatured

                                        // Each header part is filled only when its flag from
                                        // readPostSettings is on, so a hidden date leaves the
                                        // header's date null.
                                        if (showPublishDate)
                                            postHeader.date = formattedDate

                                        if (showAuthor) {
                                            try {
                                                // The author name and avatar are added only when
                                                // non-empty. The avatar URL is resolved and stored
                                                // in buttonText.
                                                if (page.authorData != null) {
                                                    val authorData = page.authorData
                                                    if (authorData.name != null && authorData.name!!.isNotEmpty())
                                                        postHeader.author =
                                                            authorData.name
                                                    if (authorData.profileImage != null && authorData.profileImage!!.isNotEmpty())
                                                        postHeader.buttonText =
                                                            SettingsManager.instance.resolveAvatarUrl(
                                                                authorData.profileImage!!
                                                            )
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                        try {
                                            // Each category becomes a Node whose url field holds
                                            // the name and whose title field holds the id.
                                            // openPage later receives such values when a category
                                            // is tapped.
                                            if (showCategories && page.categories.size > 0) {
                                                val nodeList =
                                                    ArrayList<Node>()
                                                for (category in page.categories) {
                                                    val node = Node()
                                                    node.url = category.name
                                                    node.title = category.id
                                                    nodeList.add(node)
                                                }
                                                postHeader.categories = nodeList
                                            }
                                            // The header takes the next registry key, so it sits
                                            // directly before the title block stored at the end of
                                            // the loop body.
                                            customPagesRegistry.pages[blockIndex++] =
                                                postHeader
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // A new empty title block replaces the original object, so the
                                    // post title is shown once, in the header.
                                    customPagesModelObject = PageData()
                                    customPagesModelObject.type = 1
                                    customPagesModelObject.title = ""
                                } else
                                    customPagesModelObject.title =
                                        contentListObject.value?.title?.text ?: ""
                            }

                            "custom_video" -> {
                                // An uploaded video file takes precedence over a source URL, and
                                // the link is empty when neither exists. An uploaded file is
                                // resolved to a full URL, while a source URL is used as it is.
                                customPagesModelObject.type = 15
                                customPagesModelObject.link =
                                    if (contentListObject.value?.customVideo?.videoSourceFile != null) {
                                        val videoFileUrl =
                                            contentListObject.value?.customVideo?.videoSourceFile?.sourceFile
                                                ?: ""
                                        SettingsManager.instance.resolveImageUrl(videoFileUrl)
                                    } else if (contentListObject.value?.customVideo?.videoSourceUrl == null) {
                                        ""
                                    } else
                                        contentListObject.value?.customVideo?.videoSourceUrl?.sourceFile
                                            ?: ""
                                // The thumbnail URL is resolved into buttonText, or left empty
                                // when the block has no thumbnail.
                                val thumbUrl =
                                    contentListObject.value?.customVideo?.imageThumbNail?.sourceFile
                                customPagesModelObject.buttonText = if (thumbUrl != null) {
                                    SettingsManager.instance.resolveImageUrl(thumbUrl)
                                } else {
                                    ""
                                }

                                // Height and width are parsed only when a height string is
                                // present. Non-numeric text becomes 0, so a height of "300" with a
                                // width of "auto" gives paddingEnd 300 and paddingStart 0.
                                if (!contentListObject.style?.height.isNullOrEmpty()) {
                                    customPagesModelObject.paddingEnd =
                                        (contentListObject.style?.height?.toIntOrNull() ?: 0).toFloat()
                                    customPagesModelObject.paddingStart =
                                        (contentListObject.style?.width?.toIntOrNull() ?: 0).toFloat()
                                } else {
                                    customPagesModelObject.paddingEnd =
                                        0F
                                    customPagesModelObject.paddingStart =
                                        0F
                                }

                                AppLogger.log(
                                    "CustomApp",
                                    SettingsManager.instance.resolveImageUrl(
                                        contentListObject.value?.customVideo?.imageThumbNail?.sourceFile
                                            ?: ""
                                    )
                                )
                                AppLogger.log(
                                    "CustomApp",
                                    SettingsManager.instance.resolveImageUrl(
                                        contentListObject.value?.customVideo?.videoSourceFile?.sourceFile
                                            ?: ""
                                    )
                                )
                            }

                            "heading" -> {
                                customPagesModelObject.type = 2
                                customPagesModelObject.title =
                                    contentListObject.value?.heading?.text ?: ""
                                // Alignment is encoded as center = 3, right = 1 and left = 2. Any
                                // other value leaves columns at its default.
                                when (contentListObject.style?.textAlign ?: "") {
                                    "center" -> customPagesModelObject.columns = 3
                                    "right" -> customPagesModelObject.columns = 1
                                    "left" -> customPagesModelObject.columns = 2
                                }
                            }

                            "separator" -> {
                                // The separator colour uses the same precedence as the button:
                                // colorObject.app_data through f_2.m, then the plain color through
                                // f_2.n.
                                customPagesModelObject.type = 9
                                customPagesModelObject.hint =
                                    contentListObject.style?.height
                                if (contentListObject.style?.colorObject?.app_data != null)
                                    customPagesModelObject.color =
                                        f_2.m(
                                            contentListObject.style!!.colorObject!!
                                                .app_data!!
                                        )
                                else if (contentListObject.style?.color != null)
                                    customPagesModelObject.color =
                                        f_2.n(
                                            contentListObject.style!!.color!!
                                        )
                            }

                            "paragraph" -> try {
                                // A null paragraph text makes the !! throw after type is set, so
                                // the block is still stored as type 3 without a title.
                                customPagesModelObject.type = 3
                                // drop empty markup left by the editor
                                customPagesModelObject.title =
                                    contentListObject.value?.paragraph?.text!!
                                        .replace("<strong></strong>", "")
                                        .replace("<em></em>", "")
                                        .replace("<p><br></p>", "")
                                        .replace("<p><em><br></em></p>", "")
                                        .replace("<p><em><strong><br></strong></em></p>", "")
                                        .replace("<p><strong><em><br></em></strong></p>", "")
                                        .replace("<p><strong><br></strong></p>", "")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            "image" -> try {
                                // The resolved image URL goes in buttonText and the aspect ratio
                                // in imageUrl, matching the gallery block's use of imageUrl.
                                customPagesModelObject.type = 11
                                customPagesModelObject.buttonText =
                                    SettingsManager.instance.resolveImageUrl(
                                        contentListObject.value?.image?.sourceFile
                                    )
                                AppLogger.log(
                                    "CustomApp",
                                    SettingsManager.instance.resolveImageUrl(
                                        contentListObject.value?.image?.sourceFile
                                    )
                                )
                                customPagesModelObject.imageUrl =
                                    contentListObject.style?.aspectRatio
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Every status-1 entry reaches this line and is stored whatever its type,
                        // except an attribute block skipped through continue.
                        customPagesRegistry.pages[blockIndex++] =
                            customPagesModelObject
                    }

                    // Advances to the next content entry whether or not the current one was shown.
                    index++
                }

                try {
                    // A type-13 tag footer is appended after all content blocks, but only for
                    // posts with tags enabled and at least one tag. Like categories, each tag puts
                    // its name in url and its id in title.
                    if (showTags && fromPost) {
                        val customPagesModelObject =
                            PageData()
                        if (page.tags.size > 0) {
                            val nodeList = ArrayList<Node>()
                            for (tag in page.tags) {
                                val node = Node()
                                node.url = tag.name
                                node.title = tag.id
                                nodeList.add(node)
                            }
                            customPagesModelObject.type = 13
                            customPagesModelObject.footerBlocks = nodeList
                            AppLogger.log(
                                "CustomApp",
                                "Tag added --- $blockIndex"
                            )
                            customPagesRegistry.pages[blockIndex++] = customPagesModelObject
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                // If the loop throws, the blocks stored so far are still handed to the view below.
                e.printStackTrace()
                binding.progressBar1.visibility = View.GONE
            }

            // The view receives the full registry in one call, after all blocks, including the
            // header and tag footer, have been stored.
            binding.custPagesView.setViewAdapter(customPagesRegistry)
            binding.custPagesView.f()

            // Related posts load after the content is shown. viewModel.listener must be set before
            // loadSortedPosts so the view model can report back to this fragment.
            if (showRelatedPosts && fromPost) {
                viewModel.listener = this
                binding.custPagesView.g()
                loadSortedPosts()
            }

            // Hides the spinner shown in onViewCreated once the blocks are in place.
            binding.progressBar1.visibility = View.GONE
        }
    }

    /**
     * With termId null, returns a node holding the attribute's label and icon name. With a termId,
     * searches that attribute's value list for a matching id and returns a node titled with its
     * name. Returns null when nothing matches, when the map is empty, or when any step throws, for
     * example on a null SettingsManager map.
     */
    private fun findAttribute(id: String?, termId: String?): PageNode? {
        try {
            // The map is reloaded only while it is empty, so a non-empty map loaded once is reused
            // for all later lookups.
            if (attributeMap.isEmpty()) attributeMap = SettingsManager.instance.attributeValues!!

            if (attributeMap.isNotEmpty()) {
                // An attribute-level lookup requires a non-null id present in the map. A null id
                // never matches here.
                return if (id != null && attributeMap.containsKey(id) && termId == null) {
                    val attrValues = attributeMap[id]
                    val node = PageNode()
                    node.title = attrValues?.aLabel
                    node.url = attrValues?.aIconName
                    node
                } else if (termId != null && attributeMap.containsKey(id)) {
                    var attrValues: Values
                    val attrValuesList = attributeMap[id]?.attributeList!!
                    for (i in attrValuesList.indices) {
                        attrValues = attrValuesList[i]
                        if (attrValues.id == termId) {
                            val node = PageNode()
                            node.title = attrValues.name
                            return node
                        }
                    }
                    null
                } else null
            } else return null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Sets the post display flags in two layers. App-wide post settings can only switch flags on,
     * then an item with overridePostMaster == 1 replaces all five flags with its own values.
     * Finally relatedTo decides how related posts are filtered, or turns them off.
     */
    private fun readPostSettings() {
        try {
            val settingsResponse = SettingsManager.instance.loadSettings(requireContext())
            if (settingsResponse?.post_settings != null) {
                // Each flag is enabled only by a value of exactly 1 and is never cleared in this
                // block.
                if (settingsResponse.post_settings?.showCategories == 1)
                    showCategories = true
                if (settingsResponse.post_settings?.showTags == 1)
                    showTags = true
                if (settingsResponse.post_settings?.showAuthor == 1)
                    showAuthor = true
                if (settingsResponse.post_settings?.showRelatedPosts == 1)
                    showRelatedPosts = true
                if (settingsResponse.post_settings?.showPublishDate == 1)
                    showPublishDate = true
                if (settingsResponse.post_settings?.relatedTo != null)
                    relatedTo = settingsResponse.post_settings?.relatedTo
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Reads the field, not populatePage's parameter, so the field must already hold the
            // item being populated.
            overridePostMaster = page?.overridePostMaster == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (overridePostMaster) {
            showCategories = page?.showCategories == 1
            showTags = page?.showTags == 1
            showAuthor = page?.showAuthor == 1
            showRelatedPosts = page?.showRelatedPost == 1
            showPublishDate = page?.showPublishDate == 1
            if (page?.relatedTo != null)
                relatedTo = page?.relatedTo
        }

        // Filtering applies only when related posts are on. For example, relatedTo "tags" on a
        // post without tags sets showRelatedPosts to false, and populatePage then skips
        // loadSortedPosts.
        if (relatedTo != null && showRelatedPosts) {
            when (relatedTo) {
                "featured" -> {
                    // Featured mode changes only the sort order and adds no id filter.
                    sortMode = 3
                }

                "categories" -> {
                    if (page?.categories != null && page?.categories?.size!! > 0) {
                        // Each call creates a new list, so ids from a previously shown item do not
                        // carry over.
                        categoryIds = arrayListOf()
                        for (category in page?.categories!!) {
                            showRelatedPosts = true
                            categoryIds!!.add(category.id!!)
                        }
                    } else {
                        showRelatedPosts = false
                    }
                }

                "tags" -> {
                    if (page?.tags != null && page?.tags?.size!! > 0) {
                        tagIds = arrayListOf()
                        for (tag in page?.tags!!) {
                            showRelatedPosts = true
                            tagIds!!.add(tag.id!!)
                        }
                    } else {
                        showRelatedPosts = false
                    }
                }

                "authors" -> {
                    try {
                        // A null authorData fails the cast and is caught, leaving authorFilter
                        // unchanged.
                        val authorData = page?.authorData as AuthorData
                        if (authorData.id != null && authorData.id!!.isNotEmpty()) {
                            authorFilter = authorData.id
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {
                    showRelatedPosts = false
                }
            }
        }
    }

    /**
     * Builds the related-posts query on the view model and starts collecting its posts flow. The
     * query asks for the first 20 posts, skips none, and applies the category, tag and optional
     * author filters.
     */
    private fun loadSortedPosts() {
        val queries = HashMap<String, String>()

        masterToken = requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("masterToken", "0").toString()

        // Anything stored under the key, or the "0" default, passes this check. Only an explicitly
        // stored empty token skips the load.
        if (masterToken!!.isNotEmpty()) {
            // Ids are comma-joined, so categories ["12", "15"] give "12,15". With no ids, the
            // filter value is an empty string rather than a missing key.
            val sortCategories: String =
                if (categoryIds != null && categoryIds!!.size > 0) categoryIds!!.joinToString(",") else ""

            val sortTags: String =
                if (tagIds != null && tagIds!!.size > 0) tagIds!!.joinToString(",") else ""

            // Mode 1 is "asc", 2 is "desc" and 3 is "featured". Only 2 (the initial value) and 3
            // are ever assigned in this file.
            val sortText: String = when (sortMode) {
                1 -> "asc"
                2 -> "desc"
                3 -> "featured"
                else -> throw NoWhenBranchMatchedException()
            }

            queryParams["sorting"] = sortText
            queryParams["search"] = ""
            queryParams["limit"] = 20.toString()
            queryParams["skip"] = "0"
            queryParams["filter[category]"] = sortCategories
            queryParams["filter[post_tag]"] = sortTags

            if (authorFilter != null)
                queryParams["author"] = authorFilter!!

            // The map is given to the view model by reference, so the view model sees the same map
            // object this fragment fills.
            viewModel.queryMap = queryParams

            // Published on the shared settings object, presumably so the shown post can be told
            // apart from the related results.
            SettingsManager.instance.currentPostId = postId

            // Collection is tied to the view's lifecycle scope and is cancelled when the view is
            // destroyed. Each emission goes to a SubmitListHandler created for this fragment.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.postsFlow.collect(SubmitListHandler(this@PageDetailFragment))
            }
        }
    }

    override fun onFilterLoaded(filter: ValueListFilter) {

    }

    /**
     * Opens GalleryActivity at the tapped position, using a shared-element transition from the
     * tapped image named "sharedTransition".
     */
    override fun showImages(imageList: List<String>, position: Int, imageView: ImageView) {
        val activity = requireActivity()
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity,
            imageView,
            "sharedTransition"
        )

        // putStringArrayListExtra needs an ArrayList, so the incoming list is copied element by
        // element.
        val images = ArrayList<String>()

        // copy image urls for the gallery
        for (i in 0 until imageList.size) {
            val imageUrl = imageList[i]
            images.add(imageUrl)
        }
        // start the activity
        val intent = Intent(activity, GalleryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("viewPosition", position)
        intent.putStringArrayListExtra("imageList", images)
        activity.startActivity(intent, options.toBundle())
    }

    /**
     * Shares the content-load failure handling, which also hides the progress bar.
     */
    override fun onNetworkError() {
        showLoadFailure()
    }

    override fun showError(message: String) {

    }

    /**
     * Before navigating, hides the soft keyboard against the page root's window token when the
     * page view's check passes. It then shows progress and hands the left-button action to
     * showFragmentWithLeftButton.
     */
    override fun setTitleBarListener(leftButton: AMSTitleBar.LeftButton) {
        val pageView = binding.custPagesView
        AppLogger.log("Base Library", "Inside Hide Keyboard -- ${pageView.K} --- ${pageView.J}")

        if (pageView.j()) {
            val imm =
                pageView.n!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(pageView.mainPageRoot.windowToken, 0)
        }

        pageView.o?.showProgress()
        showProgress()
        showFragmentWithLeftButton(leftButton, this@PageDetailFragment)
    }

    /**
     * Shows the host's loader only while the fragment is attached. A host other than HomeActivity
     * fails the cast, and the error is caught.
     */
    override fun showProgress() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).showLoader()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The counterpart of showProgress, guarded the same way.
     */
    override fun hideProgress() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).hideLoader()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
    }

    /**
     * Opens the given URL in a FullViewFragment, passed under the "DataUrl" argument.
     */
    override fun showTitle(url: String) {
        val fullViewFragment = FullViewFragment()
        val bundle = Bundle()
        bundle.putString("DataUrl", url)
        fullViewFragment.arguments = bundle

        addFragment(fullViewFragment)
    }

    /**
     * Routes a tapped button by the prefix of its target, stored in description: "page", "post",
     * "url", "email" or "phone". Each route needs a non-empty link. For example, description
     * "post" with link "42" opens a new PageDetailFragment with postId "42" and fromPost true. An
     * unknown prefix or a null target does nothing.
     */
    override fun showPage(item: PageData) {
        if (item.description != null && item.description!!.startsWith("page")) {
            if (!item.link.isNullOrEmpty()) {
                AppLogger.log("CustomApp", "button clicked")
                // The new fragment resolves the id against SettingsManager.pageMap, or fetches it
                // when the id is not cached.
                val fragment: Fragment = PageDetailFragment()
                val bundle = Bundle()
                bundle.putString("pageId", item.link)
                fragment.arguments = bundle

                addFragment(fragment)
            }
        } else if (item.description != null && item.description!!.startsWith("post")) {
            if (!item.link.isNullOrEmpty()) {
                AppLogger.log("CustomApp", "post button clicked")
                val fragment: Fragment =
                    PageDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", item.link)
                bundle.putBoolean("fromPost", true)
                fragment.arguments = bundle

                addFragment(fragment)
            }
        } else if (item.description != null && item.description!!.startsWith("url")) {
            if (!item.link.isNullOrEmpty()) {
                AppLogger.log("CustomApp", "button clicked")
                // Web links open inside the app through CustomWebFragment rather than an external
                // browser.
                val fragment: Fragment = CustomWebFragment()
                val bundle = Bundle()
                bundle.putString("url", item.link)
                fragment.arguments = bundle

                addFragment(fragment)
            }
        } else if (item.description != null && item.description!!.startsWith("email")) {
            if (!item.link.isNullOrEmpty()) {
                AppLogger.log("CustomApp", "button clicked - email")
                try {
                    val toEmail = item.link
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // A mailto URI with ACTION_SENDTO lets only e-mail apps respond. A missing
                    // handler throws, and the error is caught.
                    intent.data = Uri.parse("mailto:$toEmail")
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (item.description != null && item.description!!.startsWith("phone")) {
            if (!item.link.isNullOrEmpty()) {
                AppLogger.log("CustomApp", "button clicked - email")
                val number = item.link

                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Opens a post list filtered by one category or tag id, passed as a one-element list under
     * "categoryId" or "tagId", with the tapped title shown as "postTitle". An empty id does
     * nothing.
     */
    override fun openPage(id: String, contentTitle: String, isCategory: Boolean) {
        if (id.isNotEmpty()) {
            val ids = ArrayList<String>()
            ids.add(id)

            val fragment: Fragment = PostBlogListFragment()
            val bundle = Bundle()
            if (isCategory)
                bundle.putStringArrayList("categoryId", ids)
            else bundle.putStringArrayList("tagId", ids)

            bundle.putString("postTitle", contentTitle)
            fragment.arguments = bundle

            addFragment(fragment)
        }
    }

    override fun onPostAdded(post: GetAllPagesResponseList) {
    }

    /**
     * A related post's url carries the post id. Tapping it opens a new detail screen in post mode.
     */
    override fun showItem(item: PostItem) {
        if (item.url != null && item.url!!.isNotEmpty()) {
            AppLogger.log("CustomApp", "post Blog clicked")
            val fragment: Fragment =
                PageDetailFragment()
            val bundle = Bundle()
            bundle.putString("postId", item.url)
            bundle.putBoolean("fromPost", true)
            fragment.arguments = bundle

            addFragment(fragment)
        }
    }

    /**
     * Shared failure path: runs the page view's failure handling and hides the progress bar.
     */
    private fun showLoadFailure() {
        binding.custPagesView.k()
        binding.progressBar1.visibility = View.GONE
    }

    /**
     * Forwards the pause to the page view on every lifecycle pause.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.log("CustomApp", "Inside on Pause----")
        binding.custPagesView.setOnPause()
    }

    /**
     * Both hiding and showing the fragment forward setOnPause to the page view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        AppLogger.log("Base Library", "OnHidden")
        if (hidden) {
            binding.custPagesView.setOnPause()
        } else {
            binding.custPagesView.setOnPause()
        }
    }
}

/*
 * Hosts an AMSWebView inside a HomeActivity fragment, configures it from the stored settings and
 * loads the URL passed in the "url" argument. onViewCreated builds a WebViewConfig from the
 * settings response, hands it to the view, chooses the left title-bar button and loads the page,
 * then reads the ad settings. The lifecycle hooks pause and resume the browser when the fragment
 * is hidden or shown, attach and detach a scroll listener, and pass activity results back to the
 * browser. The back-press callback registered in onCreate reads webView and leftButton, which are
 * only set once onViewCreated has run, so a back press before that ends in its catch block.
 */
package app.dravetec.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import app.dravetec.android.R
import app.dravetec.android.databinding.FragmentCustomWebBinding
import network.SettingsManager
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import repository.AppRepository
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.ui.Placement
import logging.AppLogger
import network.ApiClient
import i6.SplashViewModel
import app.webview.ScrollChangeListener
import app.webview.WebFragmentCallback
import app.webview.WebViewConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.appmysite.baselibrary.webview.AMSBrowser
import com.appmysite.baselibrary.webview.AMSWebView

class CustomWebFragment : BaseFragment<SplashViewModel, FragmentCustomWebBinding, AppRepository>(), WebFragmentCallback {

    /**
     * Assigned from the binding in onViewCreated. Every method below that reads webView.m!! needs
     * both that assignment and a non-null browser.
     */
    lateinit var webView: AMSWebView
    /**
     * Starts as BACK and changes only when the "fromBottom" argument is true. The back-press
     * callback pushes this fragment for BACK and shows the exit dialog for MENU or NONE.
     */
    private var leftButton = LeftButton.BACK
    /**
     * Loaded in onViewCreated. When it is null the config keeps its defaults and is not marked
     * configured, but it is still applied to the view.
     */
    private var settingsResponse: SettingsResponse? = null
    /**
     * Taken from the web view's top and bottom ad containers in onViewCreated. The new-ads branch
     * only reads them into locals.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout


    override fun createRepository(): AppRepository {
        return AppRepository(ApiClient.createService())
    }

    override fun setupUi() {

    }

    override fun onPageReady() {

    }

    /**
     * Registers the back handler with this fragment as lifecycle owner. The dispatcher consults it
     * only while the fragment is started and drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.apply {
            onBackPressedDispatcher.addCallback(this@CustomWebFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Page history is used only when the browser can go back and the active
                        // network has Wi-Fi or cellular transport. For example, with history but
                        // no network, or an Ethernet-only network, control falls through to the
                        // left-button action.
                        if(webView.m!!.canGoBack()){
                            val connectivityManager =
                                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetwork =
                                connectivityManager.activeNetwork
                            val networkCapabilities =
                                activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                            val isConnected = networkCapabilities != null &&
                                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            if(isConnected){
                                webView.m!!.goBack()
                                return
                            }
                        }
                        // With BACK, this fragment is handed to HomeActivity.pushFragment. Any
                        // other button opens the exit dialog. A host that is not HomeActivity
                        // throws ClassCastException, which is printed.
                        try {
                            if (leftButton == LeftButton.BACK) {
                                (requireActivity() as HomeActivity).pushFragment(this@CustomWebFragment)
                            } else {
                                (requireActivity() as HomeActivity)
                                    .showExitDialog()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        // Any failure above ends here, including an uninitialized webView or a
                        // null browser. The callback is enabled, so the press is still consumed
                        // without any navigation.
                        try {
                            e.printStackTrace()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * Guarded by isAdded because requireActivity throws once the fragment is detached.
     * onHideBottomBar uses the same guard and cast.
     */
    override fun onUpdateBottomBar() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).updateBottomBarVisibility()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHideBottomBar() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).hideBottomBar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTitleBarButtonClick(leftButton: LeftButton) {
        showFragmentWithLeftButton(leftButton, this)
    }

    override fun onPageStarted() {
    }

    override fun onPageError() {
    }

    /**
     * Only the first grant result decides. An empty array, or a first entry other than
     * PERMISSION_GRANTED, takes the denied branch. Both branches call browser.B with browser.A and
     * differ only in the second argument. When B is null, nothing is invoked.
     */
    fun onGeoPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        AppLogger.log("CustomApp", "Fragment location callback")
        val browser: AMSBrowser = webView.m!!
        AppLogger.log("Base Library", "Geo Permission Called")
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppLogger.log("Base Library", "Geo Permission granted")
            browser.B?.invoke(browser.A, true, false)
        } else {
            AppLogger.log("Base Library", "Geo Permission Denied")
            browser.B?.invoke(browser.A, false, false)
        }
    }

    override fun startIntentForResult(intent: Intent?) {
        // A null intent makes the !! throw. The result comes back through onActivityResult below.
        startActivityForResult(intent!!, 32)
    }

    override fun onPushFragment() {
        (requireActivity() as HomeActivity).pushFragment(this)
    }

    /**
     * Hiding pauses the browser and showing resumes it. Each case then calls the same method again
     * through a reflective lookup on android.webkit.WebView. Any lookup or invocation error is
     * printed and ignored, and the direct call before it still stands.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLogger.log("Base Library", "OnHidden")
        if(hidden) {
            webView.m!!.onPause()
            try {
                val refClass = Class.forName("android.webkit.WebView")
                val method = refClass.getMethod("onPause")
                method.invoke(webView.m!!)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }else{
            webView.m!!.onResume()
            try {
                val refClass = Class.forName("android.webkit.WebView")
                val method = refClass.getMethod("onResume")
                method.invoke(webView.m!!)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * requestCode is only logged, so every activity result gets the same handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        AppLogger.log("CustomApp", "---------------Inside Activity Result")
        val browser: AMSBrowser = webView.m!!
        try {
            AppLogger.log("Base Library", "Inside Activity Results------------   " + resultCode + "-----  " + requestCode)
            var results: Array<Uri>? = null
            try {
                // With RESULT_OK and no intent, the result is one Uri built from browser.G's
                // string form. An intent whose clipData has 3 items yields 3 Uris. An intent with
                // only a dataString yields one. An intent with neither yields null. Any non-OK
                // result code also leaves results null.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        results = arrayOf(Uri.parse(browser.G.toString()))
                    } else {
                        val dataString = intent.dataString
                        val clipData = intent.clipData
                        AppLogger.log("Base Library", "--------Data String --- " + intent.dataString)
                        AppLogger.log("Base Library", "--------clipData String --- " + intent.clipData)
                        results = if (clipData != null) {
                            Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                        } else if (dataString != null) {
                            arrayOf(Uri.parse(dataString))
                        } else {
                            null
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null result is delivered as an empty array, so H, when set, always receives a
            // value.
            if (results == null) {
                browser.H?.onReceiveValue(arrayOf())
            } else {
                browser.H?.onReceiveValue(results)
            }
            // H is cleared after delivery, so a second result finds H null and delivers nothing.
            browser.H = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the cast has an effect: a host other than HomeActivity makes it throw
     * ClassCastException.
     */
    override fun checkActivity() {
        val activity = requireActivity() as HomeActivity
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("CustomApp","Current Url ----- "+webView.currentUrl)
    }

    /**
     * When webView.C is true, a ScrollChangeListener wrapping the web view is created, stored in
     * webView.R and added to the browser's ViewTreeObserver. Otherwise webView.m() is called
     * instead.
     */
    override fun onStart() {
        super.onStart()
        var vto: ViewTreeObserver? = null
        if(webView.C){
            vto = webView.m?.viewTreeObserver
            val scrollListener = ScrollChangeListener(webView)
            webView.R = scrollListener
            vto!!.addOnScrollChangedListener(scrollListener)
        }else{
            webView.m()
        }
    }

    /**
     * Removes whatever listener is stored in webView.R, through the observer of webView.o. Removal
     * only takes effect for the same instance that onStart stored.
     */
    override fun onStop() {
        super.onStop()
        val vto: ViewTreeObserver? = webView.o?.viewTreeObserver
        vto!!.removeOnScrollChangedListener(webView.R)


    }

    /**
     * Each redirect opens a new CustomWebFragment with the target as its "url" argument, so it
     * runs the full onViewCreated setup and load. "fromBottom" is not set there, so getBoolean
     * returns false and the new fragment keeps the BACK button.
     */
    override fun onRedirect(url: String) {
        AppLogger.log("CustomApp", "Redirect Fragment")
        val fragment = CustomWebFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val bundle = arguments
            val config: WebViewConfig = WebViewConfig()

            try {
                AppLogger.log("WebviewMain", "ActivityCreated")
                webView = binding.customWebview
                webView.M = this

                webView.setLeftButton(LeftButton.BACK)



                // If loadSettings returns null, the whole config block below is skipped. If
                // getInstance() is null, the !! throws; the outer catch prints it, and neither the
                // config nor the URL load happens.
                settingsResponse = SettingsManager.getInstance()!!.loadSettings(requireContext())
                adTopView = webView.topAdView
                adBottomView = webView.bottomAdView
                // Each header flag is copied as the settings string. The "0" fallback applies only
                // when reading throws, so a missing value is stored as null rather than "0". The
                // same holds for the two hide-element fields and their "" fallback.
                settingsResponse?.let { response ->
                    try{
                        config.showAppHeader = settingsResponse?.web_view_settings?.show_app_header_bool
                    }catch(e: Exception){
                        config.showAppHeader = "0"
                    }

                    try{
                        config.showWebViewHeader = settingsResponse?.web_view_settings?.show_web_view_header_bool
                    }catch(e: Exception){
                        config.showWebViewHeader = "0"
                    }

                    try{
                        config.showWebViewFooter = settingsResponse?.web_view_settings?.show_web_view_footer_bool
                    }catch(e: Exception){
                        config.showWebViewFooter = "0"
                    }

                    try{
                        config.showWebViewSidebar = settingsResponse?.web_view_settings?.show_web_view_sidebar_bool
                    }catch(e: Exception){
                        config.showWebViewSidebar = "0"
                    }

                    try{
                        config.hideHtmlElementByClass = settingsResponse?.web_view_settings?.hide_html_element_by_class
                    }catch(e: Exception){
                        config.hideHtmlElementByClass = ""
                    }

                    try{
                        config.hideHtmlElementById = settingsResponse?.web_view_settings?.hide_html_element_by_id
                    }catch(e: Exception){
                        config.hideHtmlElementById = ""
                    }

                    config.showDomain = settingsResponse?.web_view_settings?.show_domain
                    config.showBackAndForthArrows = settingsResponse?.web_view_settings?.show_back_and_forth_arrows
                    config.showOptionsShortcut = settingsResponse?.web_view_settings?.show_options_shortcut
                    config.enablePinchToZoom = settingsResponse?.web_view_settings?.enable_pinch_to_zoom_bool
                    config.rememberCookies = settingsResponse?.web_view_settings?.remember_cookies_bool
                    // These integer flags count as on only when exactly 1. Null or any other
                    // number gives false.
                    config.showLoader = settingsResponse?.web_view_settings?.show_loader == 1
                    settingsResponse?.web_view_settings?.show_website_title
                    config.showCustomTitle = settingsResponse?.web_view_settings?.show_custom_title == 1
                    config.customTitle = settingsResponse?.web_view_settings?.custom_title ?: ""
                    // A missing duration defaults to "2" and gives 2. "" or "default" leaves the
                    // config's own value. A non-number such as "abc" throws NumberFormatException,
                    // which is printed, and the config value is also left unchanged.
                    val durationStr = settingsResponse?.web_view_settings?.native_loader_duration ?: "2"
                    try {
                        if (durationStr.isNotEmpty() && durationStr != "default") {
                            config.nativeLoaderDuration = durationStr.toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Only the exact string "center" centers the title. Null, "left", "right" or
                    // any other value gives START.
                    val alignment = settingsResponse?.web_view_settings?.title_alignment ?: "left"
                    config.titleAlignment = if (alignment == "center") {
                        Placement.CENTER
                    } else {
                        Placement.START
                    }
                    // A null pull_to_refresh leaves the config value untouched. 1 sets true and
                    // any other number sets false.
                    settingsResponse?.web_view_settings?.pull_to_refresh?.let { pullToRefresh ->
                        config.pullToRefresh = pullToRefresh == 1
                    }


                    // Each of the five permissions is enabled only when its setting equals 1. A
                    // null permissions block leaves all five at the config defaults.
                    settingsResponse?.androidPermissions?.let { permissions ->
                        config.enableCameraPermission = permissions.isEnableCameraPermission == 1
                        config.enableContactsPermission = permissions.isEnableContactsPermission == 1
                        config.enableMicrophonePermission = permissions.isEnableMicrophonePermission == 1
                        config.enablePhotoPermission = permissions.isEnablePhotoPermission == 1
                        config.enableVideoPermission = permissions.isEnableVideoPermission == 1
                    }

                    // The background color is set only when app_data is present. Which of the two
                    // f_2 calls is used depends on show_app_header_bool being exactly "1", and
                    // only the first call receives appData.
                    settingsResponse?.web_view_settings?.background_color?.app_data?.let { appData ->
                        config.backgroundColor = if (settingsResponse?.web_view_settings?.show_app_header_bool == "1") {
                            com.bumptech.glide.manager.f_2.m(appData)
                        } else {
                            com.bumptech.glide.manager.f_2.p()
                        }
                    }

                    // Border, icon and text colors are each set only when their own app_data is
                    // present.
                    settingsResponse?.web_view_settings?.border_color?.app_data?.let { config.borderColor = com.bumptech.glide.manager.f_2.o(it) }
                    settingsResponse?.web_view_settings?.icon_color?.app_data?.let { config.iconColor = com.bumptech.glide.manager.f_2.o(it) }
                    settingsResponse?.web_view_settings?.text_color?.app_data?.let { config.textColor = com.bumptech.glide.manager.f_2.o(it) }

                    val appendCodeVersion = settingsResponse?.web_view_settings?.append_code_version
                    if( appendCodeVersion == 1){
                        config.apiCodeVersion = "APICodeVersion/1.1.5"
                    }
                    // configured becomes true only on this path, that is, when the settings loaded
                    // non-null. setConfig below runs either way.
                    config.configured = true
                }
                // The config is applied before loadWebUrl, so the view already holds it when the
                // load starts.
                webView.setConfig(config)
                try {
                    var url = bundle?.getString("url")
                    try {
                        // bundle!! throws when there are no arguments. That exception is caught
                        // here, the button stays BACK, and the load still proceeds.
                        if (bundle!!.getBoolean("fromBottom")) {
                            val hasMenu = (requireActivity() as HomeActivity).hasSideMenu()
                            leftButton = if (hasMenu) LeftButton.MENU else LeftButton.NONE
                            webView.setLeftButton(leftButton)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!URLUtil.isNetworkUrl(url)) {
                        url = "http://$url"
                    }
                    webView.loadWebUrl(url!!)


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        requireActivity()
        // Any implementationVersion other than null or "1" takes the new-ads branch, which only
        // logs and reads the two ad containers into locals.
        val implementationVersion = SettingsManager.getInstance()!!.settingsResponse!!.implementationVersion
        if(implementationVersion!=null && implementationVersion!="1"){
            //New Ads
            AppLogger.log("CustomApp","Inside new ads")

            val topAdView = adTopView
            val bottomAdView = adBottomView

        }else{
            // The old-ads path runs unless webViewToggle is exactly 0, so a null toggle or null
            // settings count as enabled. It then returns early when the first web-view ad has no
            // unit id, which includes an empty or missing list because getOrNull(0) gives null.
            // Otherwise the unit id and position are read with get(0) and !! and then logged.
            if (!(SettingsManager.getInstance()!!
                    .loadSettings(requireContext())?.app_monetization?.android?.webViewToggle == 0)
            ) {
                //OLD ADS
                if ((SettingsManager.getInstance()!!
                        .loadSettings(requireContext())?.app_monetization?.android?.web_view_ads?.getOrNull(0)?.ad_unit_id.isNullOrEmpty())
                ) {
                    return
                }
                val webViewAdUnitId = (SettingsManager.getInstance()!!
                    .loadSettings(requireContext())?.app_monetization?.android?.web_view_ads?.get(0)?.ad_unit_id)!!
                val webViewAdPosition = (SettingsManager.getInstance()!!
                    .loadSettings(requireContext())?.app_monetization?.android?.web_view_ads?.get(0)?.ad_position)!!
                val topAdView = webView.topAdView
                val bottomAdView = webView.bottomAdView
                requireContext().let { context ->
                    try {
                        AppLogger.log("CustomApp", "No Ad---- " + webViewAdUnitId + " ---- " + webViewAdPosition+" ")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Inflates fragment_custom_web without attaching it to the container. It throws a
     * NullPointerException naming the resource when custom_webview or img_timeout is missing.
     * img_timeout is only checked and not kept in the binding, and the root must be a FrameLayout
     * or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomWebBinding {
        val view = inflater.inflate(R.layout.fragment_custom_web, container, false)
        val customWebview = view.findViewById<AMSWebView>(R.id.custom_webview) ?: run {
            val name = view.resources.getResourceName(R.id.custom_webview)
            throw NullPointerException("Missing required view with ID: $name")
        }

        view.findViewById<ImageView>(R.id.img_timeout) ?: run {
            val name = view.resources.getResourceName(R.id.img_timeout)
            throw NullPointerException("Missing required view with ID: $name")
        }

        return FragmentCustomWebBinding(
            rootView = view as FrameLayout,
            customWebview = customWebview,
        )
    }
}

/*
 * Shows a support chat in a web view under a title bar, both built in code by createBinding.
 * setupUi sets the title and left button from the arguments, turns on JavaScript, hides the home
 * screen's floating chat icon and calls reloadChat. webView is null before createBinding and after
 * onDestroyView, which also shows the floating icon again.
 */
package app.dravetec.webview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.dravetec.android.R
import app.dravetec.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import i6.SplashViewModel
import listeners.ItemClickListener
import network.ApiClient
import network.SettingsManager
import repository.AppRepository

/** The chat (chat tab, floating icon, settings row): the support module enabled in the settings, in a web view. */
class CustomChatFragment : BaseFragment<SplashViewModel, ViewBinding, AppRepository>(), ItemClickListener {
    private lateinit var titleBar: AMSTitleBar
    private var webView: WebView? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        titleBar = AMSTitleBar(inflater.context)
        val web = WebView(inflater.context).also { webView = it }
        val root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            // Height 0 with weight 1 lets the web view take all the height left under the title
            // bar.
            addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return ViewBinding { root }
    }

    override fun createRepository() = AppRepository(ApiClient.createService())

    override fun setupUi() {
        val home = requireActivity() as HomeActivity
        val fromBottom = arguments?.getBoolean("fromBottom") == true
        titleBar.setTitleBarHeading(arguments?.getString("postTitle") ?: getString(R.string.chat_with_us))
        // Opened over another screen, the chat gets a back button. As a tab, it gets the menu
        // button only when the home screen has a side menu, and otherwise no button.
        titleBar.setLeftButton(
            if (!fromBottom) AMSTitleBar.LeftButton.BACK
            else if (home.hasSideMenu()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
        )
        titleBar.setTitleBarListener(this)
        webView!!.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps pages loading inside this view instead of handing them to a
        // browser.
        webView!!.webViewClient = WebViewClient()
        home.setChatVisibility(View.GONE)
        reloadChat()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        showFragmentWithLeftButton(leftButton, this)
    }

    /** Loads the chat of the first enabled support module: its script, or else its page. */
    fun reloadChat() {
        // Reads the settings on every call and stops if the view is gone, the settings are missing
        // or no module has status 1.
        val web = webView ?: return
        val module = SettingsManager.instance.loadSettings(requireContext())?.billing?.subscription_add_ons
            ?.customer_support_modules?.data?.firstOrNull { it.module_status == 1 }?.module_data ?: return
        // A non-empty module_script is wrapped in an HTML body and loaded with module_url as its
        // base, so relative links resolve against it. Otherwise module_url is loaded as a page,
        // and with neither nothing loads.
        if (module.module_script.isNullOrEmpty()) module.module_url?.let { web.loadUrl(it) }
        else web.loadDataWithBaseURL(module.module_url, "<html><body>${module.module_script}</body></html>", "text/html", "utf-8", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
        (activity as? HomeActivity)?.setChatVisibility(View.VISIBLE)
    }
}

package app.webview

import android.content.Intent
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the web view reports to the screen that hosts it. */
interface WebFragmentCallback {
    fun onPageReady()
    fun onUpdateBottomBar()
    fun onHideBottomBar()
    fun onTitleBarButtonClick(leftButton: AMSTitleBar.LeftButton)
    fun onPageStarted()
    fun onPageError()
    /**
     * The intent is nullable, so the host must check it before starting anything.
     */
    fun startIntentForResult(intent: Intent?)
    fun onPushFragment()
    fun checkActivity()
    fun onRedirect(url: String)
}

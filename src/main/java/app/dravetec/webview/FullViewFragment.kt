/*
 * Shows an HTML embed, passed under the "DataUrl" argument, in a WebView, with a Compose close
 * button on top. onCreate registers a back handler, and onViewCreated hides the bottom bar, reads
 * and trims the HTML, then sets up the WebView. Its chrome client moves a video's full-screen view
 * onto the activity's decor view in landscape, and on exit restores portrait and the earlier
 * system UI flags. The back press (inside HomeActivity) and the close button both call
 * updateBottomBarVisibility and then pushFragment with this fragment. The locals customView and
 * shownUiVisibility are captured by the chrome client and shared by its two callbacks.
 */
package app.dravetec.webview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.dravetec.android.R
import app.dravetec.android.ui.activities.HomeActivity
import app.base.BaseFragment
import network.ApiClient
import databinding.FragmentFullViewBinding
import repository.AppRepository
import logging.AppLogger
import i6.SplashViewModel

class FullViewFragment : BaseFragment<SplashViewModel, FragmentFullViewBinding, AppRepository>() {

    /**
     * Stays null when the argument is missing, in which case an empty document is loaded.
     */
    private var embedHtml: String? = null
    /**
     * Assigned in onViewCreated before either client is installed; both clients read it.
     */
    private lateinit var videoView: WebView

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFullViewBinding {
        return FragmentFullViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Bound to this fragment as lifecycle owner, so the callback is removed with it; while
            // enabled it takes every back press.
            it.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // The same two calls that RemoveFragmentAction makes, so back and the
                        // close button behave alike inside HomeActivity.
                        if (requireActivity() is HomeActivity){
                            (requireActivity() as HomeActivity).updateBottomBarVisibility()
                            (requireActivity() as HomeActivity).pushFragment(this@FullViewFragment)
                        }
                        else {
                            // Outside HomeActivity, back only pops the top back-stack entry.
                            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                            fragmentManager.popBackStack()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as HomeActivity).hideBottomBar()
        videoView = binding.videoView
        try {
            arguments?.let {
                if (it.containsKey("DataUrl")) embedHtml =
                    it.getString("DataUrl") // get DataUrl argument if present
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        embedHtml?.let {
            // strip the border radius from the html
            embedHtml = it.replace("border-radius: 20px;", "").replace("border-radius:20px;", "")
            AppLogger.log("CustomApp",embedHtml)
        }
        binding.imageCross.setContent {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth()
                    .padding(top = 0.dp, bottom = 12.3.dp)
            ){
                Box(modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .background(
                        androidx.compose.ui.graphics.Color(Color.parseColor("#FFFFFF")).copy(alpha = 0.1f),
                        CircleShape
                    )
                    .clip(RoundedCornerShape(7.dp))
                    .clickable(onClick = RemoveFragmentAction(this@FullViewFragment))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(27.dp, 24.dp)
                            .padding(horizontal = 0.dp, vertical = 6.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        videoView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        ) // Set background color (optional)
        // JavaScript and DOM storage are turned on for embedded players that need them.
        videoView.settings.javaScriptEnabled = true // Enable JavaScript (if needed)
        videoView.settings.loadWithOverviewMode = true // Fit content in the WebView width
        videoView.settings.useWideViewPort = true // Allow the WebView to zoom out
        videoView.settings.domStorageEnabled = true
        videoView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Makes the WebView visible as soon as a load starts; onHideCustomView does the
                // same after full screen.
                videoView.visibility = View.VISIBLE
            }
        }

        // The full-screen view now attached to the decor; null means the page is not in full
        // screen.
        var customView: View? = null
        // System UI flags saved from before full screen was entered.
        var shownUiVisibility = 0

        videoView.webChromeClient = object : android.webkit.WebChromeClient() {

            // Override the onShowCustomView method to handle video.
            override fun onShowCustomView(
                view: View?,
                callback: android.webkit.WebChromeClient.CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                videoView.visibility = View.GONE
                val activity = requireActivity()
                // Flags are saved only when coming from the normal state, so a second show call
                // does not save the immersive flags over them.
                if (customView == null) shownUiVisibility = activity.window?.decorView?.systemUiVisibility ?: 0
                if (customView != null) {
                    // A view already shown is removed first, so the decor holds at most one
                    // overlay.
                    val decor = activity.window?.decorView as FrameLayout

                    decor.removeView(customView)
                }
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                customView = view
                val decor = activity.window?.decorView as FrameLayout
                // MATCH_PARENT in both directions makes the video cover the whole window.
                decor.addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                customView!!.visibility = View.VISIBLE

                // Hides the status and navigation bars; the layout flags lay content out as if
                // neither bar exists.
                activity.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            }

            // Use this method when the video should end (in full-screen).
            override fun onHideCustomView() {
                super.onHideCustomView()
                val activity = requireActivity()
                // Exit always forces portrait rather than restoring the orientation from before.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                customView?.visibility = View.GONE
                (activity.window?.decorView as FrameLayout).removeView(customView)
                customView = null
                // Puts back the saved flags, which are 0 if the window was missing when they were
                // saved.
                activity.window?.decorView?.systemUiVisibility = shownUiVisibility
                videoView.visibility = View.VISIBLE
            }
        }

        // Uses an empty base URL; a null embedHtml loads an empty string.
        videoView.loadDataWithBaseURL("", embedHtml ?: "", "text/html", "UTF-8", null)
    }

    /**
     * Left empty because all setup happens in onViewCreated.
     */
    override fun setupUi() {
    }

    override fun createRepository(): AppRepository {
        // Builds the repository on the API service from ApiClient.
        return AppRepository(ApiClient.createService())
    }
}

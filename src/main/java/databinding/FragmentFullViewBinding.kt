/*
 * Binds layout fragment_full_view: bind finds the ComposeView image_cross and then the WebView
 * video_view under the root, and returns a binding only when both exist. inflate is the usual
 * entry; bind serves callers that already have the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R

/** View binding of layout/fragment_full_view.xml, as the view-binding generator writes it. */
class FragmentFullViewBinding(
    private val rootView: FrameLayout,
    @JvmField val imageCross: ComposeView,
    @JvmField val videoView: WebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFullViewBinding {
            // Not attached during inflate, so root is the layout root; when attachToParent is true
            // it is added to parent afterwards.
            val root = inflater.inflate(R.layout.fragment_full_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentFullViewBinding {
            var id = R.id.image_cross
            val imageCross = ViewBindings.findChildViewById<ComposeView>(rootView, id)
            if (imageCross != null) {
                id = R.id.video_view
                val videoView = ViewBindings.findChildViewById<WebView>(rootView, id)
                if (videoView != null) {
                    return FragmentFullViewBinding(rootView as FrameLayout, imageCross, videoView)
                }
            }
            // If image_cross is missing, video_view is never looked up, and id still names
            // image_cross in the message.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

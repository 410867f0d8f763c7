/*
 * Binds layout fragment_web_view: bind finds the image img_timeout and then the AMSSimpleWebView
 * simple_webview under the root, and only then builds the binding, which hands out the root
 * through getRoot.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.webview.AMSSimpleWebView

/** View binding of layout/fragment_web_view.xml, as the view-binding generator writes it. */
class FragmentWebViewBinding(
    private val rootView: FrameLayout,
    @JvmField val imgTimeout: ImageView,
    @JvmField val simpleWebview: AMSSimpleWebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            // inflate returns the layout root because attachToRoot is false; the manual addView
            // then attaches it when asked, and skips a null parent.
            val root = inflater.inflate(R.layout.fragment_web_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentWebViewBinding {
            var id = R.id.img_timeout
            val imgTimeout = ViewBindings.findChildViewById<ImageView>(rootView, id)
            if (imgTimeout != null) {
                id = R.id.simple_webview
                val simpleWebview = ViewBindings.findChildViewById<AMSSimpleWebView>(rootView, id)
                if (simpleWebview != null) {
                    // The root must be a FrameLayout; another root type makes this cast throw
                    // ClassCastException rather than the NullPointerException below.
                    return FragmentWebViewBinding(rootView as FrameLayout, imgTimeout, simpleWebview)
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

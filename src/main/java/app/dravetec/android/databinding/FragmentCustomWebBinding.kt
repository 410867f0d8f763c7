/*
 * Binds layout fragment_custom_web to its one required view, the AMSWebView custom_webview.
 * inflate builds the layout unattached, adds it to parent only when attachToParent is set, and
 * passes it to bind. bind returns the binding or throws, and the layout's root must be a
 * FrameLayout.
 */
package app.dravetec.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.webview.AMSWebView

/** View binding of layout/fragment_custom_web.xml, as the view-binding generator writes it. */
class FragmentCustomWebBinding(
    private val rootView: FrameLayout,
    @JvmField val customWebview: AMSWebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomWebBinding {
            val root = inflater.inflate(R.layout.fragment_custom_web, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentCustomWebBinding {
            var id = R.id.custom_webview
            val customWebview = ViewBindings.findChildViewById<AMSWebView>(rootView, id)
            if (customWebview != null) {
                return FragmentCustomWebBinding(rootView as FrameLayout, customWebview)
            }
            // Reached only when the lookup fails; getResourceName turns the id into its full
            // resource name for the message.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

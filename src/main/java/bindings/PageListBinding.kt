/*
 * Binds layout fragment_page_list_compose: inflate builds the view tree, and bind finds the page
 * list view and then the progress bar under its root. A binding is returned only when both exist.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

/** View binding of layout/fragment_page_list_compose.xml, as the view-binding generator writes it. */
class PageListBinding(
    private val rootView: FrameLayout,
    @JvmField val custAllPagesView: AMSPageListComposeView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageListBinding {
            // attachToRoot is false, so inflate returns the layout root itself rather than parent.
            // The root is then added by hand if asked, and a null parent just skips the add.
            val root = inflater.inflate(R.layout.fragment_page_list_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PageListBinding {
            var id = R.id.custAllPagesView
            val custAllPagesView = ViewBindings.findChildViewById<AMSPageListComposeView>(rootView, id)
            if (custAllPagesView != null) {
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
                if (progressBar != null) {
                    return PageListBinding(rootView as FrameLayout, custAllPagesView, progressBar)
                }
            }
            // Reached when either lookup fails. id still holds the ID that was last tried, so a
            // missing progressBar is reported by its own resource name.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

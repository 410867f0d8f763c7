/*
 * Binds layout post_tags_compose: bind finds three children under the root, the tags view, a
 * ComposeView and the title bar. Each is looked up only after the one before it was found, and the
 * binding is built only when all three exist. inflate builds the tree and hands its root to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.tagsCat.AMSTagsComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/post_tags_compose.xml, as the view-binding generator writes it. */
class PostTagsComposeBinding(
    private val rootView: FrameLayout,
    @JvmField val custAllTagsView: AMSTagsComposeView,
    @JvmField val custView: ComposeView,
    @JvmField val titleBarPage: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostTagsComposeBinding {
            // attachToRoot false keeps the return value the layout root; it is attached to parent
            // afterwards when asked.
            val root = inflater.inflate(R.layout.post_tags_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PostTagsComposeBinding {
            var id = R.id.cust_all_tags_view
            val custAllTagsView = ViewBindings.findChildViewById<AMSTagsComposeView>(rootView, id)
            if (custAllTagsView != null) {
                id = R.id.cust_view
                val custView = ViewBindings.findChildViewById<ComposeView>(rootView, id)
                if (custView != null) {
                    id = R.id.title_bar_page
                    val titleBarPage = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                    if (titleBarPage != null) {
                        return PostTagsComposeBinding(rootView as FrameLayout, custAllTagsView, custView, titleBarPage)
                    }
                }
            }
            // id names the child whose lookup failed. For example, with cust_all_tags_view and
            // cust_view found but title_bar_page missing, the message gives the resource name of
            // title_bar_page.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

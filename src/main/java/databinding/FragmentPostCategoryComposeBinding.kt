/*
 * Binds layout fragment_post_category_compose: bind looks up the category view, the progress bar
 * and the title bar under the root, one after another. It wraps them with the root only when all
 * three are found. inflate builds the tree first; bind alone suits a root that is already
 * inflated.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_post_category_compose.xml, as the view-binding generator writes it. */
class FragmentPostCategoryComposeBinding(
    private val rootView: FrameLayout,
    @JvmField val custAllPagesView: AMSCategoryComposeView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val titleBarPage: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostCategoryComposeBinding {
            // Inflated unattached so that the root, not the parent, comes back; attaching
            // afterwards is the caller's choice and does nothing for a null parent.
            val root = inflater.inflate(R.layout.fragment_post_category_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentPostCategoryComposeBinding {
            var id = R.id.custAllPagesView
            val custAllPagesView = ViewBindings.findChildViewById<AMSCategoryComposeView>(rootView, id)
            if (custAllPagesView != null) {
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
                if (progressBar != null) {
                    id = R.id.title_bar_page
                    val titleBarPage = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                    if (titleBarPage != null) {
                        return FragmentPostCategoryComposeBinding(rootView as FrameLayout, custAllPagesView, progressBar, titleBarPage)
                    }
                }
            }
            // Each nested check moves id on before its lookup, so the message names the first
            // missing child. For example, if the category view and progress bar are found but
            // title_bar_page is not, the message names title_bar_page.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

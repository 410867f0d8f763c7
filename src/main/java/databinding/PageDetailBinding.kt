/*
 * Binds layout page_detail: bind finds the AMSPageDetailView custPagesView and then the
 * ProgressBar progressBar1 under the root. It returns a binding with both only when both are
 * found.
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
import com.appmysite.baselibrary.custompages.AMSPageDetailView

/** View binding of layout/page_detail.xml, as the view-binding generator writes it. */
class PageDetailBinding(
    private val rootView: FrameLayout,
    @JvmField val custPagesView: AMSPageDetailView,
    @JvmField val progressBar1: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageDetailBinding {
            // The layout is inflated unattached so the layout root comes back for bind. It is then
            // added to parent only if attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.page_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PageDetailBinding {
            var id = R.id.custPagesView
            val custPagesView = ViewBindings.findChildViewById<AMSPageDetailView>(rootView, id)
            if (custPagesView != null) {
                id = R.id.progressBar1
                val progressBar1 = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
                if (progressBar1 != null) {
                    return PageDetailBinding(rootView as FrameLayout, custPagesView, progressBar1)
                }
            }
            // id is moved to progressBar1 only after custPagesView is found, so the message always
            // names the first child that is missing.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

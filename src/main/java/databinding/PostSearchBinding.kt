/*
 * Binds layout fragment_post_search: bind finds the RecyclerView searchListRecycler and then the
 * title bar under the root, and only then builds the binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_post_search.xml, as the view-binding generator writes it. */
class PostSearchBinding(
    private val rootView: FrameLayout,
    @JvmField val searchListRecycler: RecyclerView,
    @JvmField val titleBar: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostSearchBinding {
            // inflate returns the layout root here because it does not attach to parent.
            val root = inflater.inflate(R.layout.fragment_post_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PostSearchBinding {
            var id = R.id.searchListRecycler
            val searchListRecycler = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
            if (searchListRecycler != null) {
                // The title bar is found by the ID title_bar_posts, the same ID
                // PostBlogListBinding uses for its title bar, and is stored in the field titleBar.
                id = R.id.title_bar_posts
                val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                if (titleBar != null) {
                    return PostSearchBinding(rootView as FrameLayout, searchListRecycler, titleBar)
                }
            }
            // A missing searchListRecycler stops the lookups before the second one and is named in
            // the message; otherwise the message names title_bar_posts.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

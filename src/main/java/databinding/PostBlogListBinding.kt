/*
 * Binds layout fragment_post_blog_list: bind finds the post list view postView and the title bar
 * title_bar_posts under the root, and builds the binding only when both exist. inflate creates the
 * tree and passes its root to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_post_blog_list.xml, as the view-binding generator writes it. */
class PostBlogListBinding(
    private val rootView: FrameLayout,
    @JvmField val postView: AMSPostListComposeView,
    @JvmField val titleBarPosts: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostBlogListBinding {
            // Unattached inflate returns the layout root itself, while passing parent still lets
            // the root's layout params come from it.
            val root = inflater.inflate(R.layout.fragment_post_blog_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PostBlogListBinding {
            var id = R.id.postView
            val postView = ViewBindings.findChildViewById<AMSPostListComposeView>(rootView, id)
            if (postView != null) {
                id = R.id.title_bar_posts
                val titleBarPosts = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                if (titleBarPosts != null) {
                    return PostBlogListBinding(rootView as FrameLayout, postView, titleBarPosts)
                }
            }
            // Reached when either lookup fails. Because id is set before each lookup, a missing
            // title bar is reported as title_bar_posts.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

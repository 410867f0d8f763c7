/*
 * Passes the given PostItem to onPostClick on the view's listener; with no listener, nothing is
 * called.
 */
package app.post.list

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

class PostSelectListener(
    private val view: AMSPostListComposeView
) : Function1<PostItem, Unit> {

    override fun invoke(item: PostItem) {
        view.listener?.onPostClick(item)
    }
}

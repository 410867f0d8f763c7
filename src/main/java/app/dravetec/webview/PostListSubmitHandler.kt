/*
 * Passes each PagingData emission to the owner's list adapter and skips it while listAdapter is
 * null. postListView must be non-null, or emit throws. submitData suspends, so the collector waits
 * on each submission.
 */
package app.dravetec.webview

import androidx.paging.PagingData
import app.post.list.PostItem
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class PostListSubmitHandler(private val owner: PostBlogListFragment) : FlowCollector<PagingData<PostItem>> {
    override suspend fun emit(itemList: PagingData<PostItem>) {
        if (owner.postListView!!.listAdapter != null) {
            AppLogger.log("Base Library", "Inside Submit list")

            owner.postListView!!.listAdapter!!.submitData(itemList)
        }
    }
}

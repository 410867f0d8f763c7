/*
 * Passes each PagingData emission to the owner's grid adapter and skips it while gridAdapter is
 * null. postListView must be non-null, or emit throws. submitData suspends, so the collector waits
 * on each submission.
 */
package app.dravetec.webview

import androidx.paging.PagingData
import app.post.list.PostItem
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class PostGridSubmitHandler(private val owner: PostBlogListFragment) : FlowCollector<PagingData<PostItem>> {
    override suspend fun emit(itemList: PagingData<PostItem>) {
        if (owner.postListView!!.gridAdapter != null) {
            AppLogger.log("Base Library", "Inside Submit Grid")
            owner.postListView!!.gridAdapter!!.submitData(itemList)
        }
    }
}

/*
 * Passes every PagingData emission to the owning PageDetailFragment's custPagesView with no null
 * checks. The owner's binding must therefore be available for as long as collection runs.
 */
package app.dravetec.webview

import androidx.paging.PagingData
import app.post.list.PostItem
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class SubmitListHandler(private val owner: PageDetailFragment) : FlowCollector<PagingData<PostItem>> {
    override suspend fun emit(itemList: PagingData<PostItem>) {
        AppLogger.log("CustomApp", "Inside submit list")
        owner.binding.custPagesView.submit(itemList)
    }
}

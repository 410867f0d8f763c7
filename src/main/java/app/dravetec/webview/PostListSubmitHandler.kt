package app.dravetec.webview

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class PostListSubmitHandler(private val owner: PostResultsFragment) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(itemList: PagingData<Any>) {
        if (owner.postListView!!.listAdapter != null) {
            AppLogger.log("Base Library", "Inside Submit list")

            owner.postListView!!.listAdapter!!.submitData(itemList)
        }
    }
}

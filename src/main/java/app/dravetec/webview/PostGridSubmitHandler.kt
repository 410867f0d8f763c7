package app.dravetec.webview

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class PostGridSubmitHandler(private val owner: PostResultsFragment) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(itemList: PagingData<Any>) {
        if (owner.postListView!!.gridAdapter != null) {
            AppLogger.log("Base Library", "Inside Submit Grid")
            owner.postListView!!.gridAdapter!!.submitData(itemList)
        }
    }
}

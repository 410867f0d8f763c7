package app.dravetec.webview

import androidx.paging.PagingData
import bindings.PageDetailBinding
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class SubmitListHandler(private val owner: PageDetailFragment) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(itemList: PagingData<Any>) {
        AppLogger.log("CustomApp", "Inside submit list")
        val binding = owner.binding as PageDetailBinding
        binding.pageView.submit(itemList)
    }
}

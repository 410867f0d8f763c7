package app.dravetec.webview

import androidx.paging.PagingData
import app.apps.AppItem
import kotlinx.coroutines.flow.FlowCollector

// Hands each page of apps to the grid adapter
class GridAppsCollector(val fragment: MyAppsFragment) : FlowCollector<PagingData<AppItem>> {
    /**
     * Each emitted PagingData replaces what the grid adapter shows, so amsApp must already be
     * initialised.
     */
    override suspend fun emit(value: PagingData<AppItem>) {
        fragment.amsApp.mainGridAdapter.submitData(value)
    }
}

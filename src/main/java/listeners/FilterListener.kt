package listeners

import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.GetAllPagesResponseList

// Called by the paging sources: each loaded post, the filters of the list, a network error.
interface FilterListener {
    fun onPostAdded(post: GetAllPagesResponseList)
    fun onFilterLoaded(filter: ValueListFilter)
    fun onNetworkError()

    /**
     * These five have empty default bodies, so implementers override only the ones they need.
     */
    fun onQueryChanged(query: String?) {}
    fun onListReset() {}
    fun onSearchRequested() {}
    fun onLoadingStarted() {}
    fun onLoadMore2() {}
}

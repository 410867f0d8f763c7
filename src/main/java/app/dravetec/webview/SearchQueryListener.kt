/*
 * Handles a search action by storing the query on the owning fragment before calling
 * openSearchResults.
 */
package app.dravetec.webview

import android.util.Log

class SearchQueryListener(private val owner: PostSearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        Log.i("Base Library", "Inside on search click")
        owner.searchValue = query
        owner.openSearchResults()
    }
}

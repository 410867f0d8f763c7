/*
 * Callbacks raised by the apps view; the four with empty default bodies need not be overridden.
 */
package app.apps

interface AppsViewListener {
    fun onRefresh()
    fun onRetry()
    fun onBackPressed() {}
    fun onAppSelected(item: AppItem)
    fun onSearchOpened() {}
    fun onSearchClosed() {}
    fun onLogoutConfirmed() {}
    fun onScrolled()
    fun onSearchQuery(query: String)
    fun onClose()
}

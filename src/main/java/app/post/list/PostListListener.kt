/*
 * Callbacks for post clicks, refresh, retry, loading more and dismissal.
 */
package app.post.list

interface PostListListener {
    fun onPostClick(item: PostItem)
    fun onRefresh()
    fun onRetry()
    fun onLoadMore()
    fun onDismiss()
}

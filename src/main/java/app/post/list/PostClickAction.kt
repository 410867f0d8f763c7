/*
 * Callable that forwards a tap on one item to the adapter's onItemClick.
 */
package app.post.list

class PostClickAction(
    val adapter: PostListAdapter,
    val item: PostItem
) : () -> Unit {
    override fun invoke() {
        adapter.onItemClick(item)
    }
}

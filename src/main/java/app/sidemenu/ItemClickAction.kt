/*
 * Routes a tap on item: non-empty children go to onParentItemClicked, and null or empty children
 * go to onItemClicked.
 */
package app.sidemenu

import app.model.MenuItem

class ItemClickAction(
    private val item: MenuItem,
    private val onItemClicked: (MenuItem) -> Unit,
    private val onParentItemClicked: (MenuItem) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (item.children?.isNotEmpty() == true) {
            onParentItemClicked(item)
        } else {
            onItemClicked(item)
        }
    }
}

package app.sidemenu

import app.model.MenuItem

class ItemClickAction(
    private val item: MenuItem,
    private val onRecyclerItemClicked: (MenuItem) -> Unit,
    private val onLeafItemClicked: (MenuItem) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (item.children?.isNotEmpty() == true) {
            onLeafItemClicked(item)
        } else {
            onRecyclerItemClicked(item)
        }
    }
}

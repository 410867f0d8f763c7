/*
 * Sorts bottom menu items by their item_position, lowest first.
 */
package app.dravetec.webview

import app.dravetec.android.network.response.settingsResponse.BottomMenuItem

class BottomMenuItemComparator : Comparator<BottomMenuItem> {
    override fun compare(a: BottomMenuItem, b: BottomMenuItem) =  compareValues(a.item_position, b.item_position)
}

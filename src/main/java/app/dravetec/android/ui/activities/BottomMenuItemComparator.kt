package app.dravetec.android.ui.activities

import app.dravetec.android.network.response.settingsResponse.BottomMenuItem

/**
 * Orders bottom menu items by their item position.
 */
class BottomMenuItemComparator<T> : Comparator<T> {
    /**
     * Compares two bottom menu items by their item position
     */
    override fun compare(item1: T, item2: T): Int {
        val m1 = item1 as BottomMenuItem
        val m2 = item2 as BottomMenuItem
        return compareValues(m1.item_position, m2.item_position)
    }
}

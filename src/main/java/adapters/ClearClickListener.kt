package adapters

import android.view.View

/** The cross of a saved search: takes it off the list. */
class ClearClickListener(private val adapter: SearchAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is fixed when this listener is made; the whole list is then notified, so
        // every row is redrawn from the shortened list.
        adapter.items.removeAt(position)
        adapter.notifyDataSetChanged()
    }
}

package adapters

import android.view.View

/** A saved search tapped: searches it again. */
class SearchClickListener(private val adapter: SearchAdapter, private val item: String) : View.OnClickListener {
    override fun onClick(v: View) {
        // Hands the text stored at bind time to the adapter; the tapped view is ignored.
        adapter.onItemSelected(item)
    }
}

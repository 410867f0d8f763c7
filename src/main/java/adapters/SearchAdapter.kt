/*
 * Lists search strings as rows, each with a text bound to a SearchClickListener for its string and
 * a clear icon bound to a ClearClickListener for its position.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.dravetec.webview.SearchQueryListener

class SearchAdapter(
    val items: java.util.ArrayList<String>,
    private val context: Context,
    onItemSelected: SearchQueryListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning SearchQueryListener here means it must be usable as a (String) -> Unit.
     */
    val onItemSelected: (String) -> Unit = onItemSelected

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val clearButton: ImageView = view.findViewById(R.id.img_search_end)
        val textView: TextView = view.findViewById(R.id.txt_search)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchViewHolder
        val item = items[position]
        val text = holder.textView
        text.text = item
        // Listeners are set again on every bind, so a recycled row never keeps the previous row's
        // string.
        text.setOnClickListener(SearchClickListener(this, item))
        val clearButton = holder.clearButton
        // The clear listener gets the adapter and the index bound here, while the text listener
        // gets the string itself.
        val clearButtonListener = ClearClickListener(this, position)
        clearButton.setOnClickListener(clearButtonListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchViewHolder(inflater.inflate(R.layout.menu_search_list, parent, false))
    }
}

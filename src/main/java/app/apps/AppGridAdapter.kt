/*
 * Shows a paged list of AppItem values as grid cells, each inflated from the grid layout with a
 * rounded logo loaded by Glide and the app name. PagingDataAdapter supplies the items and uses
 * GridDiffCallback to match old and new entries by id and compare their contents. onBindViewHolder
 * wires a click on each cell root to the onItemClick callback.
 */
package app.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class AppGridAdapter(
    private val context: Context,
    private val onItemClick: (AppItem) -> Unit
) : PagingDataAdapter<AppItem, RecyclerView.ViewHolder>(GridDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_apps_grid_background, parent, false)
        return GridViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GridViewHolder instances.
        val viewHolder = holder as GridViewHolder
        // getItem can return null for a position whose page has not loaded yet, hence the safe
        // calls below.
        val item = getItem(position)

        val request = Glide.with(context).asDrawable()
            .apply(RequestOptions().transform(RoundedCorners(40)))
        request.load(item?.logoUrl).into(viewHolder.logoImage)
        viewHolder.nameText.setText(item?.name)
        viewHolder.rootView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind, because the holder
            // may have moved since. Taps are ignored while the position is NO_POSITION, and no
            // callback is sent for a null item.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) getItem(holder.bindingAdapterPosition)?.let(onItemClick)
        }
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.img_app_logo)
        val nameText: TextView = itemView.findViewById(R.id.txt_app_name_grid)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.grid_root)
    }

    object GridDiffCallback : DiffUtil.ItemCallback<AppItem>() {
        override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem): Boolean = oldItem.id == newItem.id
    }
}

package app.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import m4.e2_2
import u8.y_2

class AppGridAdapter(
    private val context: Context,
    private val onItemClick: (AppItem) -> Unit
) : e2_2<AppItem, RecyclerView.ViewHolder>(GridDiffCallback) {

    override fun d(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_apps_grid_background, parent, false)
        return GridViewHolder(itemView)
    }

    override fun c(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GridViewHolder
        val item = g(position)

        val request = com.bumptech.glide.Glide.d(context).i()
            .y(c9.g_2().v(y_2(40), true))
        request.D(item?.logoUrl).B(viewHolder.logoImage)
        viewHolder.nameText.setText(item?.name)
        viewHolder.rootView.setOnClickListener {
            if (position != -1) onItemClick(g(position)!!)
        }
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.img_app_logo)
        val nameText: TextView = itemView.findViewById(R.id.txt_app_name_grid)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.grid_root)
    }

    object GridDiffCallback : DiffUtil.ItemCallback<AppItem>() {
        override fun a(oldItem: AppItem, newItem: AppItem): Boolean = oldItem == newItem
        override fun b(oldItem: AppItem, newItem: AppItem): Boolean = oldItem.id == newItem.id
    }
}

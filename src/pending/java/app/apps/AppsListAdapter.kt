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

class AppsListAdapter(
    private val context: Context,
    private val onItemClick: (AppItem) -> Unit
) : e2_2<AppItem, RecyclerView.ViewHolder>(AppDiffCallback) {

    override fun d(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_apps_list_background, parent, false)
        return AppViewHolder(itemView)
    }

    override fun c(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        val item = g(position)

        val request = com.bumptech.glide.Glide.d(context).i()
            .y(c9.g_2().v(y_2(40), true))
        request.D(item?.logoUrl).B(viewHolder.logoImage)
        viewHolder.nameText.setText(item?.name)
        viewHolder.idText.setText("ID: " + item?.id)
        viewHolder.techText.setText(item?.technology)

        viewHolder.rootView.setOnClickListener {
            if (position != -1) onItemClick(g(position)!!)
        }
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.img_logo)
        val nameText: TextView = itemView.findViewById(R.id.txt_app_name)
        val idText: TextView = itemView.findViewById(R.id.txt_app_id)
        val techText: TextView = itemView.findViewById(R.id.txt_technology)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.root_view)
    }

    object AppDiffCallback : DiffUtil.ItemCallback<AppItem>() {
        override fun a(oldItem: AppItem, newItem: AppItem): Boolean = oldItem == newItem
        override fun b(oldItem: AppItem, newItem: AppItem): Boolean = oldItem.id == newItem.id
    }
}

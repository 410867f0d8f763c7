/*
 * Shows one image per string in items, each loaded by Glide with a shimmering placeholder while
 * loading and a static drawable when loading fails.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.dravetec.android.network.response.Categories
import app.dravetec.android.ui.activities.GalleryActivity
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import gallery.CategoryListeners

class CategoryAdapter(
    private val items: java.util.ArrayList<String>,
    listeners: CategoryListeners,
    private val context: Context,
    onItemClicked: GalleryActivity.CategoryClickLogger
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val onItemClicked: (Categories) -> Unit = onItemClicked

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.iv_image)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder.
        holder as CategoryViewHolder
        val item = items[position]
        val image = holder.imageView

        try {
            // A new shimmer is built on each bind, so every row animates on its own: an 1800 ms
            // left-to-right sweep between alpha 0.7 and 0.6 that starts by itself.
            val shimmerBuilder =
                Shimmer.AlphaHighlightBuilder()
                    .setDuration(1800).setBaseAlpha(0.7f).setHighlightAlpha(0.6f).setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            shimmerBuilder.setAutoStart(true)
            val shimmer = shimmerBuilder.build()
            val shimmerDrawable = ShimmerDrawable().apply {
                setShimmer(shimmer)
            }

            // Glide ties the request to the target view, so binding a recycled holder replaces its
            // earlier load; error covers a failed load and fallback a null model.
            Glide.with(context)
                .load(item)
                .placeholder(shimmerDrawable)
                .error(R.drawable.img_placeholder)
                .fallback(R.drawable.img_placeholder)
                .into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater.inflate(R.layout.menu_gallery, parent, false))
    }
}

package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dravetec.android.R
import app.dravetec.android.network.response.Categories
import app.dravetec.android.ui.activities.GalleryActivity
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import drawables.ShimmerPlaceholderDrawable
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
        val resultFinal = holder as CategoryViewHolder
        val item = items[position]
        val image = holder.imageView

        try {
            val shimmerBuilder =
                Shimmer.a_3()
                    .f(1800).d(0.7f).g(0.6f).e(0)
            shimmerBuilder.a.o = true
            val shimmer = shimmerBuilder.a()
            val shimmerDrawable = ShimmerPlaceholderDrawable().apply {
                setShimmer(shimmer)
            }

            Glide.with(context)
                .load(item)
                .m(shimmerDrawable)
                .h(R.drawable.img_placeholder)
                .f(R.drawable.img_placeholder)
                .into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater.inflate(R.layout.menu_gallery, parent, false))
    }
}

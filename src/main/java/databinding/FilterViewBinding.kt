/*
 * Binds layout filter_view: bind looks up the filter list and then the title bar under the root,
 * and hands out a binding only when both are there.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.filter.AMSFilterView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/filter_view.xml, as the view-binding generator writes it. */
class FilterViewBinding(
    private val rootView: FrameLayout,
    @JvmField val categoryItems: AMSFilterView,
    @JvmField val titleBarFilter: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterViewBinding {
            // Inflated with attachToRoot false and added by hand, so the returned view is always
            // the layout's own root, which bind needs; a null parent skips the add.
            val root = inflater.inflate(R.layout.filter_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FilterViewBinding {
            var id = R.id.category_items
            val categoryItems = ViewBindings.findChildViewById<AMSFilterView>(rootView, id)
            if (categoryItems != null) {
                id = R.id.title_bar_filter
                val titleBarFilter = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                if (titleBarFilter != null) {
                    return FilterViewBinding(rootView as FrameLayout, categoryItems, titleBarFilter)
                }
            }
            // id holds the last ID tried, so if category_items is found but title_bar_filter is
            // not, the message names title_bar_filter.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

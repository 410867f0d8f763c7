/*
 * Binds layout fragment_multi_site to three required views: the merge-app view, the heading text
 * and the title bar. inflate builds the layout unattached, adds it to parent only when
 * attachToParent is set, and hands it to bind.
 */
package app.dravetec.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_multi_site.xml, as the view-binding generator writes it. */
class FragmentMultiSiteBinding(
    private val rootView: FrameLayout,
    @JvmField val amsMergeApp: AMSMergeAppView,
    @JvmField val heading: TextView,
    @JvmField val titleBar: AMSTitleBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMultiSiteBinding {
            val root = inflater.inflate(R.layout.fragment_multi_site, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentMultiSiteBinding {
            // id is reassigned before each lookup, so the exception names the first view not
            // found. For example, with no heading it names heading and never looks for title_bar.
            var id = R.id.ams_merge_app
            val amsMergeApp = ViewBindings.findChildViewById<AMSMergeAppView>(rootView, id)
            if (amsMergeApp != null) {
                id = R.id.heading
                val heading = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (heading != null) {
                    id = R.id.title_bar
                    val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(rootView, id)
                    if (titleBar != null) {
                        return FragmentMultiSiteBinding(rootView as FrameLayout, amsMergeApp, heading, titleBar)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

/*
 * Binds layout language, which has one bound child, the AMSLanguageView: inflate builds the tree,
 * and bind wraps its root together with that view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.language.AMSLanguageView

/** View binding of layout/language.xml, as the view-binding generator writes it. */
class LanguageBinding(
    private val rootView: FrameLayout,
    @JvmField val amsLanguageView: AMSLanguageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageBinding {
            // attachToRoot false makes inflate return the layout root; attaching it afterwards
            // lets the same bind serve both the attached and the unattached case.
            val root = inflater.inflate(R.layout.language, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LanguageBinding {
            var id = R.id.ams_language_view
            val amsLanguageView = ViewBindings.findChildViewById<AMSLanguageView>(rootView, id)
            if (amsLanguageView != null) {
                return LanguageBinding(rootView as FrameLayout, amsLanguageView)
            }
            // Reached only when ams_language_view is not found under the root; the message carries
            // that ID's resource name.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

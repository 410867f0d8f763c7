/*
 * Binds layout fragment_settings_compose to its one required view, the AMSSettingView
 * settings_view. inflate builds the layout unattached and adds it to parent only when
 * attachToParent is set. It then calls bind, which returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package app.dravetec.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.settings.AMSSettingView

/** View binding of layout/fragment_settings_compose.xml, as the view-binding generator writes it. */
class FragmentSettingsComposeBinding(
    private val rootView: FrameLayout,
    @JvmField val settingsView: AMSSettingView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsComposeBinding {
            val root = inflater.inflate(R.layout.fragment_settings_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSettingsComposeBinding {
            var id = R.id.settings_view
            val settingsView = ViewBindings.findChildViewById<AMSSettingView>(rootView, id)
            if (settingsView != null) {
                // The root must be a FrameLayout; with any other root this cast throws a
                // ClassCastException rather than the missing-view error.
                return FragmentSettingsComposeBinding(rootView as FrameLayout, settingsView)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

/*
 * Binds layout launch_screen, which has no bound children. The binding holds just the root, so
 * bind does no lookups and cannot throw the missing-view error the other bindings throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.dravetec.android.R

/** View binding of layout/launch_screen.xml, as the view-binding generator writes it. */
class LaunchScreenBinding(
    private val rootView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LaunchScreenBinding {
            val root = inflater.inflate(R.layout.launch_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LaunchScreenBinding {
            // The one check left is this cast: a root that is not a FrameLayout throws
            // ClassCastException.
            return LaunchScreenBinding(rootView as FrameLayout)
        }
    }
}

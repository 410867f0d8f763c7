/*
 * Binds layout getting_started: two TextViews, btn_continue and txt_skip, are found under the root
 * in that order and held as fields. No binding is built unless both exist.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R

/** View binding of layout/getting_started.xml, as the view-binding generator writes it. */
class GettingStartedBinding(
    private val rootView: FrameLayout,
    @JvmField val btnContinue: TextView,
    @JvmField val txtSkip: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GettingStartedBinding {
            // Unattached inflate gives back the layout root for bind; with attachToParent true,
            // the root then goes into parent.
            val root = inflater.inflate(R.layout.getting_started, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): GettingStartedBinding {
            var id = R.id.btn_continue
            val btnContinue = ViewBindings.findChildViewById<TextView>(rootView, id)
            if (btnContinue != null) {
                id = R.id.txt_skip
                val txtSkip = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (txtSkip != null) {
                    return GettingStartedBinding(rootView as FrameLayout, btnContinue, txtSkip)
                }
            }
            // When btn_continue is missing, txt_skip is not looked up at all and the message names
            // btn_continue; when only txt_skip is missing, it names txt_skip.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

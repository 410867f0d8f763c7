/*
 * Binds layout fragment_consent, whose only bound child is the consent view: inflate creates the
 * tree, and bind looks the view up under the root and wraps it with the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dravetec.android.R
import com.appmysite.baselibrary.consent.AMSConsentView

/** View binding of layout/fragment_consent.xml, as the view-binding generator writes it. */
class FragmentConsentBinding(
    private val rootView: FrameLayout,
    @JvmField val consentView: AMSConsentView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConsentBinding {
            // Inflating without attaching returns the layout root, which bind needs; attaching it
            // afterwards keeps that root.
            val root = inflater.inflate(R.layout.fragment_consent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentConsentBinding {
            var id = R.id.consent_view
            val consentView = ViewBindings.findChildViewById<AMSConsentView>(rootView, id)
            if (consentView != null) {
                // The cast needs the layout root to be a FrameLayout; any other root type throws
                // ClassCastException here.
                return FragmentConsentBinding(rootView as FrameLayout, consentView)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

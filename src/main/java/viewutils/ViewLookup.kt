package viewutils

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    fun findChildView(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}

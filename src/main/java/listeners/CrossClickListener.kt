package listeners

import android.view.View
import app.dravetec.android.ui.activities.GalleryActivity

// The gallery's close button: leaves the gallery.
class CrossClickListener(private val activity: GalleryActivity, private val id: Int) : View.OnClickListener {
    /**
     * Finishes the whole gallery activity, whichever view was clicked.
     */
    override fun onClick(view: View) {
        activity.finish()
    }
}

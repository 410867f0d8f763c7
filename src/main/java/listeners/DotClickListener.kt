package listeners

import android.view.View
import app.dravetec.android.ui.activities.GalleryActivity

// A page dot of the gallery: shows the image of its [position].
class DotClickListener(private val activity: GalleryActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Positions count from 0, the same as the pager's page indexes.
        activity.viewPagerImage.currentItem = position
    }
}

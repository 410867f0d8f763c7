package d6

import android.content.Intent
import android.view.View
import app.dravetec.android.ui.activities.AuthActivity
import app.dravetec.android.ui.activities.HomeActivity

/** The "all apps" icon of a previewed app: back to the signed-in user's apps (AuthActivity). */
class AllAppsClickListener(val activity: HomeActivity, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A plain intent with no flags; this activity is not finished here.
        activity.startActivity(Intent(activity, AuthActivity::class.java))
    }
}

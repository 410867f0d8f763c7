package tasks

import android.content.Intent
import androidx.fragment.app.Fragment
import app.dravetec.android.ui.activities.HomeActivity

// The delayed steps of the start screens; step 2 leaves the start for Home (as the consent's accept does).
class DelayedRunnable(private val fragment: Fragment, private val step: Int) : Runnable {
    override fun run() {
        // A fragment that is no longer attached has no activity, and the step is then dropped.
        val activity = fragment.activity ?: return
        // Every step other than 2 does nothing here.
        if (step == 2) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }
}

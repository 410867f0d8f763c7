package d6

import android.view.View
import androidx.core.os.bundleOf
import app.dravetec.android.ui.activities.HomeActivity
import app.dravetec.webview.CustomChatFragment

/** The floating chat icon: opens the chat over the current tab. */
class ChatClickListener(val activity: HomeActivity, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opened with fromBottom false, since this path starts from the floating icon.
        activity.showFragment(CustomChatFragment().apply { arguments = bundleOf("fromBottom" to false) })
    }
}

package dialog

import android.app.Activity
import android.content.DialogInterface

// OK of the start's "Please try again later!" dialog: the app cannot go on, so its screen closes.
class ErrorDialogListener(private val activity: Activity) : DialogInterface.OnClickListener {
    /**
     * dialog and which are ignored, so any button press closes the screen.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = activity.finish()
}

/*
 * Shows a short or long toast in a fragment's context; requireContext throws if the fragment is
 * not attached.
 */
package toast

import android.widget.Toast
import androidx.fragment.app.Fragment

object ToastUtil {
    fun show(fragment: Fragment, msg: String) = show(fragment, msg, Toast.LENGTH_SHORT)

    fun showLongToast(fragment: Fragment, msg: String) = show(fragment, msg, Toast.LENGTH_LONG)

    private fun show(fragment: Fragment, msg: String, duration: Int) =
        Toast.makeText(fragment.requireContext(), msg, duration).show()
}

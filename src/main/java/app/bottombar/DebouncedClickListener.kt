/*
 * Turns taps on a view into one action. Each tap raises clickCount and posts a check delayMillis
 * later. That check calls onPrimaryAction when the count is 1, onSecondaryAction when it is 2, and
 * nothing otherwise, then resets the count.
 */
package app.bottombar

import android.os.Handler
import android.view.View

class DebouncedClickListener(var listener: MoreActionListener) : View.OnClickListener
{
    val handler = Handler()
    var delayMillis: Long = 200
    var isPending = false
    var clickCount: Int = 0

    override fun onClick(view: View) {
        if (!isPending) {
            isPending = true
            clickCount += 1
            // Clicks within the delay are counted before one action is dispatched
            handler.postDelayed({
                when (clickCount) {
                    1 -> listener.onPrimaryAction(view)
                    2 -> listener.onSecondaryAction(view)
                }
                clickCount = 0
            }, delayMillis)

            isPending = false
        }
    }
}

/*
 * Receives the single-tap or double-tap action chosen by DebouncedClickListener.
 */
package app.bottombar

import android.view.View

interface MoreActionListener {
    fun onPrimaryAction(view: View)

    fun onSecondaryAction(view: View)
}

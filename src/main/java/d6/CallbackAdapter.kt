/*
 * Copies the system-bar top inset into the shared IntRef and two static height fields, and pads
 * the view on every side except the top.
 */
package d6

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.UiConfig
import com.bumptech.glide.manager.f_2
import kotlin.jvm.internal.Ref

class CallbackAdapter(val statusBarHeight: Ref.IntRef) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        statusBarHeight.element = insets.top
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        f_2.j = statusBarHeight.element
        UiConfig.titleBarHeight = f_2.j
        // Returning CONSUMED keeps these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}

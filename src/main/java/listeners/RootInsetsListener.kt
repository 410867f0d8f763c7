package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.atomic.AtomicReference

// Edge to edge: pads the root by the system bars but the status bar, whose height it keeps in [statusBarHeight].
class RootInsetsListener(private val statusBarHeight: AtomicReference<Any?>) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        statusBarHeight.set(insets.top)
        // Top padding stays 0 so content draws under the status bar; the status bar's height is
        // kept for whoever needs it.
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        // CONSUMED keeps the insets from reaching the root's children, so they are not padded a
        // second time.
        return WindowInsetsCompat.CONSUMED
    }
}

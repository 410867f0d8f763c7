package floatingchat

import model.BarColorSpec
import model.BarTextColor

/** How the floating chat icon looks: its icon, background, icon colour, dark or light icon. */
class FloatingChatConfig {
    var iconUrl: String? = null
    /**
     * Non-null defaults, unlike iconUrl, so the colours never need null checks.
     */
    var backgroundColor = BarTextColor()
    var iconColor = BarColorSpec()
    var isDark = false
}

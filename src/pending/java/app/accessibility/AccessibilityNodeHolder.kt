/*
 * Holds a mutable list of m3_2 values that starts empty.
 */
package app.accessibility

import androidx.compose.ui.platform.m3_2

class AccessibilityNodeHolder {
    val nodes = ArrayList<m3_2>()
}

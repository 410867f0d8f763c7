/*
 * Writes a debug log line; a null message is logged as "null".
 */
package logging

import android.util.Log

object AppLogger {
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }
}

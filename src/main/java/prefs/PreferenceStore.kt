package prefs

import android.content.Context

// The app's preferences (file CMS_SHARED_PREFERENCES); a missing key reads as "0".
object PreferenceStore {
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * A stored "0" cannot be told apart from a missing key.
     */
    fun get(ctx: Context, key: String): String = prefs(ctx).getString(key, "0") ?: "0"

    /**
     * The value comes first and then the key. apply() writes in the background.
     */
    fun put(ctx: Context, value: String, key: String) = prefs(ctx).edit().putString(key, value).apply()

    fun remove(ctx: Context, key: String) = prefs(ctx).edit().remove(key).apply()
}

/*
 * Keeps the parsed settings and the screens' shared caches in one process-wide instance reached
 * through the companion. loadSettings parses the "settingsData" pref with Gson once. It then
 * returns the cached object until deleteSettings or setData clears it. The URL helpers build file
 * paths from those settings, so they need loadSettings to have run first.
 */
package network

import android.content.Context
import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.network.response.settingsResponse.AppMonetizationData
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import app.pagedetail.PageItem
import com.google.gson.Gson
import prefs.PreferenceStore

// The app's settings (read from the pref "settingsData"), file URLs built from them, and what the screens share.
class SettingsManager {
    var settingsResponse: SettingsResponse? = null
    val settings get() = settingsResponse

    var viewMode: Int? = null
    var postSearches: ArrayList<String>? = null
    var childItems: List<PageItem>? = null
    var cachedPages: List<PageItem>? = null
    var cachedCategories: List<PageItem>? = null
    var postsById: HashMap<String, GetAllPagesResponseList>? = hashMapOf()
    var pageMap: HashMap<String, GetAllPagesResponseList>? = hashMapOf()
    var attributeValues: HashMap<String, AttributeValues>? = hashMapOf()
    var currentPostId: String? = null
    @JvmField var searchText = ""

    val token get() = AppConstants.masterToken

    /**
     * "0" is what PreferenceStore returns for a missing key, so no stored settings gives null.
     * Null leaves the field empty, so the next call reads the pref again.
     */
    fun loadSettings(ctx: Context): SettingsResponse? = settingsResponse
        ?: PreferenceStore.get(ctx, "settingsData").takeIf { it != "0" }
            ?.let { Gson().fromJson(it, SettingsResponse::class.java) }.also { settingsResponse = it }

    fun deleteSettings() {
        settingsResponse = null
    }

    /**
     * Ignores its argument and only clears the cached settings.
     */
    fun setData(data: Any?) = deleteSettings()

    fun appMonetizationPrefs(ctx: Context, data: List<AppMonetizationData>) =
        PreferenceStore.put(ctx, Gson().toJson(data), "appMonetizationData")

    // Files of the app on the CMS's storage: <aws_url>/<user_id>/<app_id>/<path>
    private fun url(path: String?) =
        settingsResponse.let { "${it?.aws_url}/${it?.user_id}/${it?.app_id}/" } + path.orEmpty()

    fun resolveImageUrl(path: String?): String = url(path)

    /**
     * The profile-image directory goes in front of the name; a missing directory becomes an empty
     * string.
     */
    fun resolveAvatarUrl(path: String): String =
        url(settingsResponse?.aws_directory?.user_profile?.profile_image.orEmpty() + path)

    fun resolveIconUrl(name: String?): String =
        url(settingsResponse?.aws_directory?.Icons?.flaticon.orEmpty() + name.orEmpty())

    /**
     * Stores the mode in viewMode; there is no separate publish-date field.
     */
    fun setShowPublishDate(mode: Int?) {
        viewMode = mode
    }

    fun setSearchText(text: String) {
        searchText = text
    }

    fun getPostCache() = postsById

    fun setPostCache(posts: HashMap<String, GetAllPagesResponseList>) {
        postsById = posts
    }

    fun setAttributeCache(attributes: HashMap<String, AttributeValues>) {
        attributeValues = attributes
    }

    companion object {
        // non-null; the accessors have other JVM names than getInstance()/setInstance() below
        @get:JvmName("current") @set:JvmName("current")
        var instance = SettingsManager()

        fun getInstance() = instance

        fun setInstance(manager: SettingsManager?) {}

        fun newInstance() {}

        /**
         * Keeps the searches in memory and also saves them as JSON under "postSearch", so both
         * copies must be changed together.
         */
        fun savePostSearches(ctx: Context, searches: ArrayList<String>) {
            instance.postSearches = searches
            PreferenceStore.put(ctx, Gson().toJson(searches), "postSearch")
        }
    }
}

/*
 * Wraps the multisite lists with an Int status; data may be null.
 */
package app.dravetec.android.network.response.settingsResponse

data class MultisiteSupportFeature(
    val data: MultiListData?,
    val status: Int
)

/*
 * Pairs the client list with connected multisite stores; neither list is nullable.
 */
package app.dravetec.android.network.response.settingsResponse

data class MultiListData(
    val clients: List<Clients>,
    val multisite_connected_stores: List<MultisiteConnectedStores>
)

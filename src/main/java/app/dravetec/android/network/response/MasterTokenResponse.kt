/*
 * An access token, an init record with its update time, and an error message.
 */
package app.dravetec.android.network.response

data class MasterTokenResponse(val access_token: String? = null)

data class InitApiResponse(val _id: String? = null, val init_updated_at: String? = null)

data class ErrorBody(val message: String? = null)

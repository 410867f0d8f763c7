/*
 * Carries one nullable integer display option that Gson parses from the monetization settings
 * JSON.
 */
package app.dravetec.android.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

data class AppMonetizationSettings (

    @SerializedName("fit_banner_ad_in_full_screen") var fitBannerAdInFullScreen: Int? = null

)

/*
 * Collects nested directory entries from the settings response. Only the consent screen and
 * profile image entries are nullable, and both default to null.
 */
package app.dravetec.android.network.response.settingsResponse

data class AwsDirectory(
    val CountriesFlagUrl: CountriesFlagUrl,
    val CustomCms: CustomCms,
    val Icons: Icons,
    val AppIcon: AppIcon,
    val consent_screen: ConsentScreen? = null,
    val user_profile: ProfileImage? = null


)

/*
 * Models the app settings as one object: ids and timestamps, then sections for general data,
 * appearance, billing, storage folders, Android permissions, monetisation, tags, categories, posts
 * and web view. MainMenuFragment reads appearance.side_menu and CustomChatFragment reads billing,
 * both from what SettingsManager.loadSettings returns.
 */
package app.dravetec.android.network.response.settingsResponse

data class SettingsResponse(
    val _id: String? = null,
    val init_updated_at: String? = null,
    val aws_url: String? = null,
    val user_id: String? = null,
    val app_id: String? = null,
    val implementationVersion: String? = null,
    val general1: general1? = null,
    val appearance: Appearance? = null,
    val billing: Billing? = null,
    val aws_directory: AwsDirectory? = null,
    val androidPermissions: AndroidPermissions? = null,
    val app_monetization: AppMonetization? = null,
    val appMonetizationData: List<AppMonetizationData>? = null,
    val tagsSettings: TagsSettings? = null,
    val categorySettings: CategorySettings? = null,
    val post_settings: PostSettings? = null,
    val web_view_settings: web_view_settings? = null
)

/**
 * One Int switch per permission group: camera, contacts, microphone, photos, video, and foreground
 * and background location.
 */
data class AndroidPermissions(
    val isEnableCameraPermission: Int? = null,
    val isEnableContactsPermission: Int? = null,
    val isEnableMicrophonePermission: Int? = null,
    val isEnablePhotoPermission: Int? = null,
    val isEnableVideoPermission: Int? = null,
    val isEnableForgroundLocationPermission: Int? = null,
    val isEnableBackgroundLocationPermission: Int? = null
)

data class TagsSettings(
    val layout: String? = null,
    val showSearchInHeader: Int? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val textBgColorObject: ColorObject? = null
)

data class AppMonetization(val android: AndroidMonetization? = null)

/**
 * For each screen kind (blog lists, page lists, detail pages, web view), an Int toggle and the ad
 * units for that screen, each with its unit id and position.
 */
data class AndroidMonetization(
    val blogListsPageToggle: Int? = null,
    val blogListsPageAds: List<AdUnit>? = null,
    val pageListsToggle: Int? = null,
    val pageListsAds: List<AdUnit>? = null,
    val pageOrBlogDetailPageToggle: Int? = null,
    val pageOrBlogDetailPageAds: List<AdUnit>? = null,
    val webViewToggle: Int? = null,
    val web_view_ads: List<AdUnit>? = null
)

data class AdUnit(val ad_unit_id: String? = null, val ad_position: String? = null)

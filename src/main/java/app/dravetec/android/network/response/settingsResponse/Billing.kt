/*
 * Models the billing part of the settings: the subscription's add-ons, each with a status and its
 * data. CustomChatFragment walks customer_support_modules.data to the first module whose
 * module_status is 1 and loads its module_data.
 */
package app.dravetec.android.network.response.settingsResponse

data class Billing(val subscription_add_ons: SubscriptionAddOns? = null)

data class SubscriptionAddOns(
    val customer_support_modules: CustomerSupportModules? = null,
    val multisite_support_feature: MultisiteSupportFeature? = null,
    val consent_form_feature: ConsentFormFeature? = null,
    val language_support_feature: LanguageSupportFeature? = null
)

data class LanguageSupportFeature(val status: Int? = null)

/**
 * status switches the whole support add-on on or off, data lists the modules, and chatSetting
 * styles the floating chat icon and the chat link in settings.
 */
data class CustomerSupportModules(
    val status: Int? = null,
    val data: List<SupportModule>? = null,
    val chatSetting: ChatSetting? = null
)

data class SupportModule(val module_status: Int? = null, val module: String? = null, val module_data: ModuleData? = null)

data class ChatSetting(
    val showFloatingChatIcon: Int? = null,
    val floatingChatIconName: String? = null,
    val floatingChatIconBgColorObject: ColorObject? = null,
    val floatingChatIconColorObject: ColorObject? = null,
    val floatingChatIconType: String? = null,
    val showChatLinkInSettings: Int? = null,
    val chatLinkTextInSettings: String? = null
)

data class ConsentFormFeature(val status: Int? = null, val data: ConsentForm? = null)

/**
 * The consent form's texts, layout, background image and colours; its flag and status sit in
 * form_bool and ConsentFormFeature.status.
 */
data class ConsentForm(
    val form_bool: Int? = null,
    val form_title: String? = null,
    val form_description: String? = null,
    val bgImage: String? = null,
    val disclaimerText: String? = null,
    val headingText: String? = null,
    val layout: String? = null,
    val acceptButtonText: String? = null,
    val closeButtonText: String? = null,
    val primaryTextColourObject: ColorObject? = null,
    val secondaryTextColourObject: ColorObject? = null,
    val buttonBgColourObject: ColorObject? = null,
    val buttonTextColourObject: ColorObject? = null
)

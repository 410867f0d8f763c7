package model

/** One connected site of a multi-site app, and which of its details the picker shows (1 = shown). */
class MergeAppSite {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryName: String? = null
    var appName: String? = null
    var siteUrl: String? = null
    var iconUrl: String? = null
    /**
     * Every flag starts at 0, so a detail stays hidden until it is set to 1.
     */
    var showAppIcon = 0
    var showAppName = 0
    var showCountryFlag = 0
    var showCountryName = 0
    var showSiteUrl = 0
}

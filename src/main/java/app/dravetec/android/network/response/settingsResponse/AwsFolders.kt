package app.dravetec.android.network.response.settingsResponse

// Folders of the CMS's file storage (values end in "/").
data class Icons(val light: String? = null, val bold: String? = null, val regular: String? = null, val flaticon: String? = null)

/**
 * Base URL of the country flags; null when not given.
 */
data class CountriesFlagUrl(val flag_url: String? = null)

data class AppIcon(val display: String? = null)

data class ConsentScreen(val background: String? = null)

/**
 * CustomCms, Clients and Location have no fields.
 */
class CustomCms

class Clients

class Location

package consent

/** What the consent form shows: background, layout ("top", "center", "bottom"), texts and colours. */
class ConsentFormData {
    var bgImageUrl: String? = null
    var layout = "center"
    var heading = ""
    var description = ""
    var acceptButtonText = "Accept"
    var closeButtonText = "Close"
    var primaryTextColour = "#000000"
    var secondaryTextColour = "#000000"
    var buttonBgColour = "#000000"
    var buttonTextColour = "#ffffff"
    /**
     * Alphas default to 1 (opaque) and are kept apart from the six-digit colours above.
     */
    var primaryTextAlpha = 1f
    var secondaryTextAlpha = 1f
    var buttonBgAlpha = 1f
    var buttonTextAlpha = 1f
}

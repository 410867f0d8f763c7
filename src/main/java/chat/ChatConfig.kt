package chat

/** The chat module to show (mode), its colours ("#RRGGBB") and its account keys. */
class ChatConfig(
    val mode: Int,
    val primaryColor: String,
    val secondaryColor: String,
    val textColor: String,
    val backgroundColor: String,
    val appId: String,
    val apiKey: String,
) {
    /**
     * Shared mutable fallbacks: a change affects every later reader, but not ChatConfig instances
     * already built.
     */
    object ChatConfigDefaults {
        var mode = 0
        var primaryColor = "#000000"
        var secondaryColor = "#FFFFFF"
        var textColor = "#000000"
        var backgroundColor = "#FFFFFF"
    }
}

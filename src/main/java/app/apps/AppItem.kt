/*
 * Holds one app's display and identity data; every field is mutable and nullable.
 */
package app.apps

class AppItem {
    var name: String? = null
    var packageName: String? = null
    var shortDescription: String? = null
    var id: Int? = null
    var logoUrl: String? = null
    var technology: String? = null
}

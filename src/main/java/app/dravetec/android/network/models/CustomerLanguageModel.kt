/*
 * One language option: name, title, code, and a mutable isChecked flag defaulting to false.
 */
package app.dravetec.android.network.models

data class CustomerLanguageModel(
    val name: String,
    val title: String,
    val code: String,
    var isChecked: Boolean = false
)

/*
 * Equality ignores contents: any FormState equals any other, since only the type is checked.
 */
package autofill

internal class FormState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormState) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}

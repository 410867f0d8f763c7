/*
 * Holds a private, initially empty map accepting any keys and values, null included.
 */
package autofill

internal class AttributeMap {
    private val entries: MutableMap<Any?, Any?> = mutableMapOf()
}

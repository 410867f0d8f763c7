/*
 * Zero-argument function object whose every invocation returns false.
 */
package app.util

object FalseSupplierA : Function0<Boolean> { override fun invoke() = false }

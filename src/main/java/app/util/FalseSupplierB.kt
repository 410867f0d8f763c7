/*
 * Singleton Function0 that returns false on each call.
 */
package app.util

object FalseSupplierB : Function0<Boolean> { override fun invoke() = false }

/*
 * Holds an optional callback run with a value on close.
 */
package koin

data class Callbacks<T>(
	val onClose: ((T) -> Unit)? = null,
)

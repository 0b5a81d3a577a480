/*
 * Holds one list's saved scroll position and the params it was saved under.
 */
package ui.util

internal data class KeyParams(
    val params: String,
    val index: Int,
    val scrollOffset: Int
)

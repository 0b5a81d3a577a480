/*
 * Holds a price string and an optional old price that may be null.
 */
package app.ui.components

data class ListPrice(
    val price: String,
    val oldPrice: String?
)

/*
 * Carries a tapped pill's key as uri, with title and trending flag.
 */
package app.soltetro

data class PillNavAttribute(
    val uri: String,
    val title: String,
    val trending: Boolean
)

/*
 * Two kinds of displayable entry, a carousel item and a hero, share a nullable link that each one
 * fills from its own url.
 */
package app.game.ui

sealed class ContentItem(val link: String?) {
    data class CarouseItem(
        val index: Int,
        val url: String?,
        val id: Int?,
        val title: String?,
        val subTitle: String?
    ) : ContentItem(url)

    data class Hero(
        val url: String?,
        val id: Int?,
        val title: String?,
        val subTitle: String?
    ) : ContentItem(url)
}

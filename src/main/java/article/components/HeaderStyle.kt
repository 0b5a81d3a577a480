/*
 * Lists the header variants SubHeader hands to HtmlText as fontWeight.
 */
package article.components

enum class HeaderStyle {
    Regular,
    Advertorial,
    UAM
}

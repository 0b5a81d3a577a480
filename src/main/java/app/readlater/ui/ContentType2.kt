/*
 * Declares the two content kinds, article and podcast, as an enum.
 */
package app.readlater.ui

enum class ContentType2 {
    ARTICLE, PODCAST
}

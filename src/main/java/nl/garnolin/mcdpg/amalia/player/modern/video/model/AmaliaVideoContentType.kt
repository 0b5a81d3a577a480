/*
 * Tells whether the content being played is an advertisement or the main video.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

internal enum class AmaliaVideoContentType {
    AD,
    VIDEO,
}

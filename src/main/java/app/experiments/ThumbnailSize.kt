/*
 * The two overlay thumbnail sizes that overlayThumbnailSize chooses between.
 */
package app.experiments

enum class ThumbnailSize {
    SMALL, LARGE
}

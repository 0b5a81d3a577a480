/*
 * Maps AB_TEST_OVERLAY_THUMBNAILS "A" to LARGE thumbnails; any other value gives SMALL.
 */
package app.experiments

import app.abtest.AbTestSource

fun AbTestSource.overlayThumbnailSize(): ThumbnailSize =
    if (getValue("AB_TEST_OVERLAY_THUMBNAILS") == "A") ThumbnailSize.LARGE else ThumbnailSize.SMALL

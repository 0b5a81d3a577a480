/*
 * Supplies fixed preview data: one video player record and two timestamps four hours apart.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.preview

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

/**
 * Player record with literal strings, a zero long, a default ProductionInfo, no authentication and
 * null in its other slots.
 */
internal val PreviewProductionData =
    AmaliaVideoPlayerData(
        "productionId",
        "Android Test Video",
        "Description",
        "https://www.publisher.example/share",
        0L,
        null,
        ProductionInfo(),
        null,
        AmaliaVideoAuthType.None,
        null
    )

/** Fixed moments for previews of live events: a Friday afternoon and four hours on. */
internal object VideoDestinationPreviewData {
    const val fridayAfternoonTime = 1_718_974_800_000L
    // Adds 4 × 60 × 60 × 1000 = 14,400,000 milliseconds, and the final factor 1000L makes the
    // product a Long.
    const val fridayAfternoonTimePlus4h = fridayAfternoonTime + 4 * 60 * 60 * 1000L
}

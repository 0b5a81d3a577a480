/*
 * Supplies shared sample page, link, live-event, tag and teaser-meta values for UI previews. Every
 * value is a getter, so each access builds a fresh object, and the live event is worked out from
 * the current clock. The tile previews in this package build on the link and teaser meta defined
 * here.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.Clock
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTagData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType

/**
 * Fixed sample config pairing the PLAY mountpoint with the MID_FORM wall type.
 */
val previewVideoPageConfig
    get() = AmaliaVideoPageConfig(
        mountpoint = AmaliaVideoMountpoint.PLAY,
        wallType = AmaliaVideoWallType.MID_FORM
    )

/**
 * Internal link reused by the sample tag and by every tile sample except the favourite.
 */
val previewVideoInternalLink
    get() = AmaliaVideoNavLink.Internal("https://media.example/")

val previewVideoLiveEventData: AmaliaVideoLiveEventData
    get() {
        // Event starts tomorrow, three hours from now, and lasts six hours
        val now = Clock.System.now()
        val tomorrow = now + 1.days
        // Counting from now, the start falls 24 + 3 = 27 hours ahead and the end 33 hours ahead.
        val startTime = tomorrow + 3.hours
        val endTime = startTime + 6.hours
        // Times go in as epoch milliseconds. They are read from the clock on each access, so the
        // event is always in the future when a preview renders.
        return AmaliaVideoLiveEventData(
            startDateTime = startTime.toEpochMilliseconds(),
            endDateTime = endTime.toEpochMilliseconds()
        )
    }

val previewVideoTagData
    get() = AmaliaVideoTagData(
        title = AmaliaLoremIpsum.short,
        iconName = "shows",
        link = previewVideoInternalLink
    )

val previewVideoTags: PersistentList<AmaliaVideoTagData>
    get() {
        // Holds the same sample tag twice, each built by its own getter call.
        return persistentListOf(previewVideoTagData, previewVideoTagData)
    }

/**
 * The third argument is passed by position as null between named arguments. Kotlin allows this
 * only because it sits in its own parameter slot.
 */
val previewVideoTeaserMetaData
    get() = AmaliaVideoTeaserMetaData(
        type = AmaliaVideoTeaserMetaData.Type.VideoItem,
        label = "Anna Visser",
        null,
        listType = AmaliaVideoTeaserMetaData.ListType.Unknown
    )

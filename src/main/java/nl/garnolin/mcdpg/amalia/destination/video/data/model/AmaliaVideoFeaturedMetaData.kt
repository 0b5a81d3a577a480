package nl.garnolin.mcdpg.amalia.destination.video.data.model

import kotlinx.collections.immutable.ImmutableList

/** The featured production's details with its links and navigation tags. */
data class AmaliaVideoFeaturedMetaData(
    val title: String?,
    val description: String?,
    val publicationTimestampMs: Long?,
    val liveEvent: AmaliaVideoLiveEventData?,
    val links: ImmutableList<AmaliaVideoLinkBarData>,
    val tags: ImmutableList<AmaliaVideoTagData>,
) : AmaliaVideoWidgetComponent

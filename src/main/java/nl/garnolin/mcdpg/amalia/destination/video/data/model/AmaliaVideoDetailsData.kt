package nl.garnolin.mcdpg.amalia.destination.video.data.model

import kotlinx.collections.immutable.ImmutableList

/** A production's details: title, description, publication time, live event and links. */
data class AmaliaVideoDetailsData(
    val title: String?,
    val description: String?,
    val publicationTimestampMs: Long?,
    val liveEvent: AmaliaVideoLiveEventData?,
    val links: ImmutableList<AmaliaVideoLinkBarData>,
) : AmaliaVideoWidgetComponent

package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * What a teaser shows and where, for the tracking of a click on it: the kind of content, the
 * teaser's label (its component name), the title of the list that holds it and the kind of list.
 */
data class AmaliaVideoTeaserMetaData(
    val type: Type,
    val label: String,
    val listTitle: String?,
    val listType: ListType,
) {
    enum class Type { VideoItem, VideoSeries, AudioSeries }

    enum class ListType { Unknown }
}

package nl.garnolin.mcdpg.amalia.destination.video.ui.tracking

/** What a share of the video destination shares: a production (video) or a show, by its id. */
internal sealed interface ShareContentType {
    val id: String

    data class Video(override val id: String) : ShareContentType

    data class Show(override val id: String) : ShareContentType
}

package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** Asks the reader to log in before the content (by id) is shown. */
data class AmaliaVideoAuthViewData(
    val contentId: String,
    val title: String?,
) : AmaliaVideoWidgetComponent

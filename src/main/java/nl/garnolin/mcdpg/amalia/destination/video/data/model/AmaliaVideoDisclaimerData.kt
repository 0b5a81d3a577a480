package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A disclaimer text shown on a page. */
data class AmaliaVideoDisclaimerData(val text: String) : AmaliaVideoWidgetComponent

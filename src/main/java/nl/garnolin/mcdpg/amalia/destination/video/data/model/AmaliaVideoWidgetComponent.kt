package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A widget of a video destination page (hero, player, list, banner, ...), in page order. */
sealed interface AmaliaVideoWidgetComponent

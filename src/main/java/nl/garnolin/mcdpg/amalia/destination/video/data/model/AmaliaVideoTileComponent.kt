package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A tile of a video list (bar, square, poster, live, podcast show, ...). */
sealed interface AmaliaVideoTileComponent

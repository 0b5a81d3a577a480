package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** A news article about games that the games home links to. */
data class NewsItem(
    val title: String,
    val label: String,
    val url: String,
    val image: Image,
)

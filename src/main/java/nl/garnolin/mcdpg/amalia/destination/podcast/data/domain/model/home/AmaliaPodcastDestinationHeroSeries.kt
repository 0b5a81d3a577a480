/*
 * Immutable value holding one hero series entry, the item type that a home page HeroBlock lists.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home

/**
 * Only callToActionText may be null; every other field is a non-null string.
 */
data class AmaliaPodcastDestinationHeroSeries(
  val id: String,
  val name: String,
  val description: String,
  val podcastImageUrl: String,
  val backgroundImageUrl: String,
  val callToActionText: String?,
)

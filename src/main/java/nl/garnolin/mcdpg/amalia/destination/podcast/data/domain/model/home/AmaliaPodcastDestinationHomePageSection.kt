package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * Represents a single section that appears on the podcast destination home page.
 */
sealed interface AmaliaPodcastDestinationHomePageSection {
  /**
   * An optional title of the section.
   */
  val title: String?

  /**
   * A grid of album items for the destination home page.
   *
   * @property items Albums to show in the grid.
   */
  data class AlbumGrid(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationAlbum>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A list of album items for the destination home page.
   *
   * @property items Albums to render.
   */
  data class AlbumList(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationAlbum>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A block of hero series items for the destination home page. It has no title.
   *
   * @property items Hero series items to render.
   */
  data class HeroBlock(
    val items: List<AmaliaPodcastDestinationHeroSeries>,
  ) : AmaliaPodcastDestinationHomePageSection {
    /**
     * The type is inferred as Nothing?, a subtype of String?, so this override is legal and the
     * title can never be anything but null. Because it is declared in the body rather than the
     * constructor, it is left out of equals, hashCode, toString and copy, so two hero blocks
     * compare equal on their items alone. Assigning a non-null value here would need an explicit
     * String? type.
     */
    override val title = null
  }

  /**
   * A list of highlights.
   *
   * @property items Highlights to render.
   */
  data class HighlightList(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationHighlight>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A list of episodes to continue listening to on the destination home page.
   *
   * @property items Episodes to render.
   */
  data class ContinueListening(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationEpisode>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A list of episodes to be rendered on the Podcast Destination Home Page.
   *
   * @property items The episodes to display.
   */
  data class EpisodeList(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationEpisode>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A section that contains favourite items along with teaser items.
   *
   * @property items The list of favourite items to be displayed.
   * @property teasers The list of teaser items to be displayed.
   */
  data class Favourites(
    override val title: String?,
    val items: List<Favourite>,
    val teasers: List<Favourite>,
  ) : AmaliaPodcastDestinationHomePageSection

  /**
   * A list of bookmarks to be rendered on the destination home page.
   *
   * @property items The bookmarks to display.
   */
  data class Bookmarks(
    override val title: String?,
    val items: List<AmaliaPodcastDestinationEpisode>,
  ) : AmaliaPodcastDestinationHomePageSection
}

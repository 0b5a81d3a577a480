package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.destination.common.data.model.BackgroundVideo
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * Immutable model containing the data of a hero section.
 *
 * @property contentId The id of the content shown in this hero.
 * @property urn The content URN.
 * @property title Optional title of the hero.
 * @property description Optional description of the hero.
 * @property callToActionText Optional label for the call to action.
 * @property productionCount Optional number of productions.
 * @property pushEnabled Whether push notifications are enabled for the content.
 * @property favouriteEnabled Whether favouriting is enabled for the content.
 * @property posterImage Optional poster image.
 * @property backgroundImage Optional background image.
 * @property backgroundVideo Optional background video.
 * @property backgroundVideoThumbnail Optional thumbnail for the background video.
 * @property pageConfig Page configuration of the hero.
 * @property callToActionLink Optional navigation target of the call to action.
 * @property teaserMetaData Teaser metadata of the hero.
 * @property type Kind of hero content.
 */
data class AmaliaVideoHeroData(
    val contentId: String,
    val urn: String,
    val title: String?,
    val description: String?,
    val callToActionText: String?,
    val productionCount: Int?,
    val pushEnabled: Boolean,
    val favouriteEnabled: Boolean,
    val posterImage: Image?,
    val backgroundImage: Image?,
    val backgroundVideo: BackgroundVideo?,
    val backgroundVideoThumbnail: Image?,
    val pageConfig: AmaliaVideoPageConfig,
    val callToActionLink: AmaliaVideoNavLink?,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
    val type: HeroType,
) : AmaliaVideoWidgetComponent {
    /**
     * Stored once at construction. Declared in the body, so it is left out of equals, hashCode and
     * toString. copy() evaluates it again from the new backgroundVideo.
     */
    val hasVideo: Boolean = backgroundVideo != null

    /**
     * Enumerates supported hero categories.
     */
    enum class HeroType {
        /**
         * Declaration order sets each entry's ordinal and the order returned by values(), so
         * reordering or inserting entries changes both.
         */
        Featured,
        Show,
        Channel,
        Segment,
        Keyword,
        Album,
        Unknown,
    }
}

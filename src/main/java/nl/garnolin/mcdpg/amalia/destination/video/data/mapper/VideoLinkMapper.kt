package nl.garnolin.mcdpg.amalia.destination.video.data.mapper

import android.net.Uri
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink

/**
 * Where a component's link leads: an "internal" link is a page of the video destination, any other
 * a web page; a link without an address leads nowhere.
 */
internal class VideoLinkMapper {

    fun map(link: Link?): AmaliaVideoNavLink {
        val url = link?.url ?: return AmaliaVideoNavLink.None
        return if (link.type.equals(INTERNAL, ignoreCase = true)) {
            AmaliaVideoNavLink.Internal(url)
        } else {
            AmaliaVideoNavLink.External(url)
        }
    }

    /** A podcast show's link: the show's id is the last segment of its address. */
    fun mapPodcastShowLink(link: Link?): AmaliaVideoNavLink =
        link?.url?.let { Uri.parse(it).lastPathSegment }
            ?.let { AmaliaVideoNavLink.PodcastShow(it) }
            ?: AmaliaVideoNavLink.None

    private companion object {
        const val INTERNAL = "internal"
    }
}

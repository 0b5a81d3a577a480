package nl.garnolin.mcdpg.amalia.destination.video.data.mapper

import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Tag
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTagData

/** A page's navigation pill: its title, its icon's key and where it leads. */
internal class VideoTagMapper(private val linkMapper: VideoLinkMapper) {
    fun map(tag: Tag): AmaliaVideoTagData =
        AmaliaVideoTagData(
            title = tag.title,
            iconName = tag.icon,
            link = linkMapper.map(tag.link),
        )
}

package nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper

import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark

/**
 * Maps bookmarks between the database rows and the domain model.
 */
internal class PodcastBookmarkMapper(
    private val contentAccessCategoryMapper: ContentAccessCategoryMapper,
) {
    fun coreToPersistence(mcId: String, timestamp: Long): PodcastBookmarkCoreEntity =
        PodcastBookmarkCoreEntity(mcId = mcId, timestamp = timestamp)

    /**
     * mcId comes from the caller rather than from episode, so the meta row is keyed on the same id
     * as its core row.
     */
    fun metaToPersistence(mcId: String, episode: MyChannelsPodcastEpisodeData): PodcastBookmarkMetaEntity =
        PodcastBookmarkMetaEntity(
            mcId = mcId,
            title = episode.title,
            description = episode.description,
            imageUrl = episode.imageUrl,
            contentAccessCategory = contentAccessCategoryMapper.toPersistence(episode.contentAccessCategory),
            duration = episode.durationMs,
            episode = episode.episode,
            season = episode.season,
            episodeType = episode.episodeType,
            publicationTimestamp = episode.publicationTimeStampMs,
            type = episode.type,
        )

    /**
     * A bookmark whose episode data was never cached still shows, with its id and save time only.
     */
    fun toDomain(core: PodcastBookmarkCoreEntity, meta: PodcastBookmarkMetaEntity?): MCDPGPodcastBookmark =
        MCDPGPodcastBookmark(
            mcId = core.mcId,
            timestamp = core.timestamp,
            title = meta?.title.orEmpty(),
            description = meta?.description.orEmpty(),
            imageUrl = meta?.imageUrl,
            contentAccessCategory = meta?.contentAccessCategory?.let(contentAccessCategoryMapper::toDomain)
                ?: ContentAccessCategory.default,
            duration = meta?.duration ?: 0L,
            episode = meta?.episode ?: 0,
            season = meta?.season ?: 0,
            publicationTimestamp = meta?.publicationTimestamp ?: 0L,
        )
}

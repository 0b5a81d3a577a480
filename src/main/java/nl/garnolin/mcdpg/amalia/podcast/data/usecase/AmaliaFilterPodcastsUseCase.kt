/*
 * Keeps only the playback history entries and in-progress items whose sourceType equals "podcast".
 * Both methods share one constant.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress

internal class AmaliaFilterPodcastsUseCase {

    /**
     * The match is exact and case-sensitive. Other values are dropped, and the input order is
     * kept.
     */
    fun filterHistory(items: List<HistoryEntity>): List<HistoryEntity> =
        items.filter { it.sourceType == type }

    fun filterInProgress(items: List<HistoryItemInProgress>): List<HistoryItemInProgress> =
        items.filter { it.sourceType == type }

    companion object {
        private const val type = "podcast"
    }
}

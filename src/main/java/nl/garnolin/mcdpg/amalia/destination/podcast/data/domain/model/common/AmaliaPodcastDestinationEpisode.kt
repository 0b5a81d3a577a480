/*
 * Holds one podcast episode's data and derives display values from its progress and duration:
 * whole minutes through toMinutes, a clamped progress fraction and the remaining time.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common

import nl.garnolin.mcdpg.amalia.ext.toMinutes

data class AmaliaPodcastDestinationEpisode(
    val id: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String,
    val shareUrl: String?,
    val season: Int?,
    val episode: Int?,
    val progress: Long,
    val duration: Long,
    val isPremium: Boolean,
    val isBookmarked: Boolean,
    val usage: Usage,
    val publicationTimestamp: Long?,
) {

    val durationMin: Int
        get() = duration.toMinutes()

    val hasProgress: Boolean
        get() = progress > 0L

    // 0.0 -> 1.0
    val progressFraction: Float
        get() {
            // A zero duration would make the float division give NaN or Infinity, so it returns 0.
            // Otherwise, progress 30 of duration 120 gives 0.25, and progress beyond the duration
            // is clamped to 1.
            return if (duration != 0L) {
                (progress.toFloat() / duration).coerceIn(0f, 1f)
            } else {
                0f // cannot deduce progress if the total is 0
            }
        }

    val remainingMin: Int
        get() = (duration - progress).toMinutes()

    enum class Usage {
        BOOKMARK, CONTINUE_LISTENING, MISC,
    }
}

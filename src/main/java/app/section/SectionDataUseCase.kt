/*
 * Takes each section bundle emitted by the repository and returns a copy whose teaser list has
 * Divider blocks inserted between adjacent compact teasers. getSectionData maps the flow through
 * appendDividerTeaser. appendDividerTeaser asks needsUpToDateIndicator, which compares the
 * app-exit time from LastVisitedTracker with the publish date, whether a divider should be
 * flagged.
 */
package app.section

import android.content.Context
import app.housekeeping.LastVisitedTracker
import com.dallania.module.network.model.CompactTeaser
import com.dallania.module.network.model.Divider
import com.dallania.module.network.model.TeaserBlock
import section.repository.SectionBundle
import section.repository.SectionRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SectionDataUseCase(
    private val sectionRepository: SectionRepository,
    private val context: Context,
) {
    /**
     * The suspending divider step runs on every bundle the repository emits, and only
     * sectionContent is replaced in the copy.
     */
    fun getSectionData(sectionKey: String): Flow<SectionBundle> {
        return sectionRepository.observeSection(sectionKey)
            .map { bundle -> bundle.copy(sectionContent = appendDividerTeaser(bundle.sectionContent, sectionKey)) }
    }

    // Inserts a divider between every two consecutive compact teasers; in the "most-recent"
    // section the first divider before an already seen teaser is flagged as up to date.
    private suspend fun appendDividerTeaser(
        teasers: List<TeaserBlock>,
        sectionKey: String,
    ): List<TeaserBlock> {
        val result = teasers.toMutableList()
        var id = 0
        var hasAdded = false
        val iterator = result.listIterator()
        while (iterator.hasNext()) {
            val first = iterator.next()
            // nextIndex points just past first, so getOrNull yields null for the last element.
            val second = result.getOrNull(iterator.nextIndex())
            if (first is CompactTeaser && second is CompactTeaser) {
                // Short-circuiting stops needsUpToDateIndicator calls once one divider is flagged,
                // so at most one flag is ever set.
                val showUpdate =
                    sectionKey == "most-recent" && !hasAdded &&
                        needsUpToDateIndicator(second).also { if (it) hasAdded = true }
                // Insertion lands before second, so the next call returns second; for compact
                // teasers [A, B, C] the result is [A, Divider "0", B, Divider "1", C].
                iterator.add(Divider(id++.toString(), isUpToDateIndicator = showUpdate))
            }
        }
        return result.toList()
    }

    // True when the teaser was published before the user last left the app.
    private suspend fun needsUpToDateIndicator(teaser: CompactTeaser): Boolean {
        val lastLeftApp = try {
            LastVisitedTracker.getLastLeftAppTime(context)
        } catch (e: Exception) {
            return false
        }
        val pubMillis =
            try {
                ZonedDateTime.parse(teaser.resolvedArticle.originalPubDate).toEpochSecond() * 1_000
            } catch (e: Exception) {
                return false
            }
        // An exit time of zero gives false; publish seconds are scaled to milliseconds before the
        // comparison.
        return lastLeftApp != 0L && pubMillis < lastLeftApp
    }
}

/*
 * Chooses which articles the recap shows, based on when the user last left the app. setArticles
 * runs in viewModelScope, reads the last-left time from LastVisitedTracker, and writes the result
 * into a MutableStateFlow that is exposed read-only as state.
 */
package app.teasers.recap

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.housekeeping.LastVisitedTracker
import app.text.DateFormatter
import com.zenvafen.core.model.data.ArticleItem
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RecapViewModel (
    private val timestampFormatter: DateFormatter,
    val context: Context,
) : ViewModel() {
    /**
     * Age limit in hours: if the app was last left this long ago or earlier, the recap is cleared.
     */
    private val maxAgeHours = 2L

    private val recapState = MutableStateFlow(RecapState())
    val state: StateFlow<RecapState> = recapState

    fun setArticles(articleList: List<ArticleItem?>) {
        viewModelScope.launch {
            val lastVisit = LastVisitedTracker.getLastLeftAppTime(context)
            // With a limit of 2 hours, a last exit exactly 2 hours ago satisfies <= and empties
            // the list, while one 1h59m ago goes on to filtering.
            if (lastVisit <= System.currentTimeMillis() - TimeUnit.HOURS.toMillis(maxAgeHours)) {
                recapState.update { currentState ->
                    currentState.copy(articleList = emptyList())
                }
                return@launch 
            }

            // Keep only articles published after the app was last left
            val recentArticles = articleList.filter {
                // Null items and items without originalPubDate are dropped.
                val original = it?.originalPubDate ?: return@filter false

                val parsedDate = timestampFormatter.parseMillis(original)
                parsedDate > LastVisitedTracker.getLastLeftAppTime(context)
            }

            // Keeps at most the first three remaining articles in input order, and copy leaves
            // showButton unchanged.
            recapState.update { currentState ->
                currentState.copy(
                    articleList = recentArticles.take(3)
                )
            }
        }
    }
}

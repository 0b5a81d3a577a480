/*
 * Turns a match-id string into score cards and publishes them as a state flow that starts empty.
 * Each requestUpdates call launches a new collection in the view model's scope. The fetch and
 * mapping run on the IO dispatcher, and then the result replaces the stored cards. Detail links
 * come from the caller's map, keyed by card id. A failure is printed and ends that collection, so
 * the earlier cards stay.
 */
package evnotix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvafen.core.model.data.GameTeaserItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.api.ApiServiceFactory

class EvnoTixViewModel(
    private val scoreCardsMapper: TeaserMapper = TeaserMapper()
) : ViewModel() {

    private val mutableState = MutableStateFlow(EvnoTixUiState(emptyList()))

    // A read-only view of the state: no coroutine, and its value follows every update.
    val state: StateFlow<EvnoTixUiState> = mutableState.asStateFlow()

    private fun fetchGameItems(matchIds: String): Flow<List<GameTeaserItem>> {
        return flow {
            // A new service is built on every fetch, and the request runs only once the flow is
            // collected.
            val evnoTix = ApiServiceFactory.createProfileService()
                .getEvnoTix(matchIds)

            emit(evnoTix.nonNullTeasers)
        }
    }

    private fun List<GameTeaserItem>.toScoreCards(
        initialStoreCardUrlMap: Map<String, String?>,
    ): List<ScoreCard> {
        return scoreCardsMapper.toTeasers(this)
            .map {
                // A card whose id is not a key in the map gets a null detailUrl; for example, if
                // id "42" is absent, detailUrl becomes null.
                it.copy(detailUrl = initialStoreCardUrlMap[it.id])
            }
    }

    fun requestUpdates(
        matchIds: String,
        initialStoreCardUrlMap: Map<String, String?>,
    ) {
        fetchGameItems(matchIds)
            .map {
                it.toScoreCards(initialStoreCardUrlMap)
            }
            .catch { error ->
                error.printStackTrace()
            }
            .flowOn(Dispatchers.IO)
            .onEach { scoreCards ->
                mutableState.update {
                    it.copy(scoreCards = scoreCards)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Maps one teaser without the caller's detail-url map, so no detailUrl from that map is
     * applied.
     */
    fun mapSummary(summary: GameTeaserItem): List<ScoreCard> {
        return scoreCardsMapper.toTeasers(listOf(summary))
    }
}

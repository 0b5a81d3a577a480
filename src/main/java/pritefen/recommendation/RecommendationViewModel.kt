/*
 * Holds the recommendation screen state: the inputs (cross promotions, dedicated ad, fetched
 * recommendations) and the item list and article ids built from them. Each input change, from
 * setCrossPromotion or from a response in loadRecommendation, is written into the state first, and
 * then the derived fields are rebuilt through the use case from the current state.
 */
package pritefen.recommendation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigSource
import com.dallania.module.network.model.AD
import com.dallania.module.network.model.CrossPromotionBasic
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update

class RecommendationViewModel(
    private val recommendationUseCase: RecommendationUseCase,
    private val recommendationRequestBuilder: RecommendationRequestBuilder,
    private val remoteConfig: RemoteConfigSource
) : ViewModel() {

    private val _uiState = MutableStateFlow(RecommendationViewState())
    val uiState: StateFlow<RecommendationViewState>
        get() = _uiState

    private fun updateRecommendationItems() {
        val crossPromotions = uiState.value.lanviTec
        val recommendationAd = uiState.value.recommendationAd
        val recommendationList = uiState.value.recommendationList
        val (items, ids) = recommendationUseCase.buildRecommendationItemsSafely(
            lanviTec = crossPromotions,
            recommendationAd = recommendationAd,
            recommendationList = recommendationList
        )
        // Drop items that share a hash code
        val uniqueItems = items.distinctBy { it.hashCode() }


        // The ids were taken before deduplication, so they can include ids of items dropped above.
        _uiState.update {
            it.copy(
                flattenedLanviTec = uniqueItems,
                lanviTecNavigationIds = ids
            )
        }
    }

    fun setCrossPromotion(
        lanviTec: List<CrossPromotionBasic>,
        recommendationAd: AD?
    ) {
        _uiState.update { state ->
            state.copy(
                lanviTec = lanviTec,
                recommendationAd = recommendationAd
            )
        }
        // Must run after the update above, because the rebuild reads its inputs back from uiState.
        updateRecommendationItems()
    }

    fun loadRecommendation(articleId: String, section: String?) {
        // When the personalisation flag is off, nothing is fetched and recommendationList keeps
        // its value.
        if (!remoteConfig.getBoolean(
                key = "FEATURE_CROSS_PROMOTION_PERSONALISATION",
                staticValue = "disabled"
            )
        ) {
            return
        }

        // Responses for all built requests are merged as they arrive. retry resubscribes the whole
        // chain at most twice, and only for IOException; any other error, or a third failure, is
        // logged by catch and ends the flow. Collection stops when viewModelScope is cancelled.
        recommendationRequestBuilder.buildRecommendationRequests(
            articleId = articleId,
            section = section
        ).flatMapMerge { recommendationRequest ->
            recommendationUseCase.getRecommendationList(rec = recommendationRequest)
        }.retry(retries = 2) { cause ->
            cause is IOException
        }.catch { throwable ->
            throwable.printStackTrace()
        }.onEach { response ->
            val recList = response.crossPromotion ?: emptyList()
            // A missing crossPromotion clears the list, and each response replaces the previous
            // one, so the last to arrive wins.
            _uiState.update { state ->
                state.copy(recommendationList = recList)
            }
            updateRecommendationItems()
        }.launchIn(viewModelScope)
    }
}

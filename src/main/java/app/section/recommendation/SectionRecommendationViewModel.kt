/*
 * Holds the state of the section-recommendation screen and of a push-category opt-in, and exposes
 * it to observers as a read-only StateFlow. On creation it records the current personalisation
 * consent. It then loads the configured category's label and the user's subscribed category ids
 * from the push repository. loadSectionRecommendation reads only the consent stored in state, so
 * refreshPersonalisationState must run after consent changes for loading to reflect them.
 * Subscribing or unsubscribing edits the cached id list in state and enqueues background work that
 * carries the whole list.
 */
package app.section.recommendation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.privacy2.ConsentPurpose
import app.privacy2.PrivacySdkWrapper
import app.push.channels.PushChannelRepository
import app.remoteconfig.RemoteConfigSource
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.push.PushSubscriptionWorker
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SectionRecommendationViewModel(
    private val useCase: GetSectionRecommendationUseCase,
    private val requestBuilder: SectionRecommendationRequestBuilder,
    private val remoteConfig: RemoteConfigSource,
    private val repository: PushChannelRepository,
    val context: Context
) : ViewModel() {

    /**
     * Every change goes through update, which swaps in a copied state atomically, so concurrent
     * coroutines do not overwrite each other's fields.
     */
    private val uiState = MutableStateFlow(SectionRecoViewState())
    val state: StateFlow<SectionRecoViewState>
        get() = uiState

    init {
        refreshPersonalisationState()
        
        viewModelScope.launch {
            val allCategories = repository.retrieveAllCategories()
            val subscribedCategories = repository.retrieveSubscribedCategoriesIds()
            val smartAudienceCategoryId = categoryId
            val label = allCategories.firstOrNull { 
                it.categoryId == smartAudienceCategoryId 
            }?.categoryName
            
            // Offer the opt-in only when a category is configured and the user is not yet subscribed to it
            val displayOptIn = smartAudienceCategoryId.isNotEmpty() && 
                subscribedCategories.none { it.categoryId == smartAudienceCategoryId }

            // When no category matches the configured id, the label is null and the state keeps
            // its defaults, so the opt-in flag is not set at all.
            if(label != null) {
                uiState.update { it.copy(
                    smartAudienceCategoryId = smartAudienceCategoryId,
                    smartAudienceCategoryLabel = label,
                    displaySmartAudiencePushOptIn = displayOptIn,
                    allSubscribedCategories = subscribedCategories.map{ cat -> cat.categoryId }
                )}
            }
        }
    }

    fun refreshPersonalisationState() {
        uiState.update { it.copy(recommendationConsent = isPersonalisationAvailable()) }
    }

    fun isPersonalisationAvailable(): Boolean =
        PrivacySdkWrapper.isPurposeAllowed(ConsentPurpose.PERSONALISATION)

    fun isPersonalisationFeatureEnabled(): Boolean =
        remoteConfig.getBoolean("FEATURE_SECTION_PERSONALISATION", "enabled")

    fun loadSectionRecommendation(sectionKey: String) {
        // Checks the consent value cached in state, not the privacy SDK itself.
        if (!uiState.value.recommendationConsent) return

        // retry(2) re-collects the whole chain, request building included, up to twice on
        // IOException. Any other error, or a third IOException, is printed and the flow ends
        // without touching state.
        requestBuilder.buildRecommendationRequest(sectionKey)
            .flatMapMerge { useCase(it) }
            .retry(2) { it is IOException }
            .catch { it.printStackTrace() }
            .onEach { articles ->
                when {
                    // An empty result hides the component but leaves earlier articles in place. A
                    // non-empty result sets the articles but never sets displayComponent back.
                    articles.isEmpty() -> uiState.update { it.copy(displayComponent = false) }
                    else -> uiState.update { it.copy(articlesList = articles) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun subscribeSmartAudiencePush() {
        updateSmartAudiencePushSubscription(subscribe = true)
    }

    fun unsubscribeSmartAudiencePush() {
        updateSmartAudiencePushSubscription(subscribe = false)
    }

    private fun updateSmartAudiencePushSubscription(subscribe: Boolean) {
        viewModelScope.launch {
            // Starts from the list cached during init, so before init finishes it is the default
            // list. add does not check for an id already present, and remove drops only the first
            // match.
            val newSubscribedCategories = uiState.value.allSubscribedCategories.toMutableList()
            
            if (subscribe) {
                newSubscribedCategories.add(categoryId)
            } else {
                newSubscribedCategories.remove(categoryId)
            }
            uiState.update { it.copy(allSubscribedCategories = newSubscribedCategories) }

            // The worker receives the complete list of ids, not only the single change.
            val updateWorker = PushSubscriptionWorker.createRequest(newSubscribedCategories)
            WorkManager.getInstance(context).enqueue(updateWorker)
        }
    }

    companion object {
        /**
         * Read once, on first access to the companion, so later remote-config changes are not seen
         * while the process lives.
         */
        val categoryId: String =
            RemoteConfigUtils.getString2(key = "SMART_AUDIENCE_PUSH_CATEGORY_ID", "4a620bdd-9bf5-4fa6-b4f7-bee6bfab1640")
    }
}

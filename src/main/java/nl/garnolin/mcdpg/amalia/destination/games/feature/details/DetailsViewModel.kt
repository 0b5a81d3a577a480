package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestState
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.destination.games.tracking.detail.GamesDestinationDetailInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class DetailsViewModel(
    private val gameId: String,
    private val variant: NavigationDestination.Details.Variant,
    private val detailsUsecase: DetailsUsecase,
    private val detailsViewStateConverter: DetailsViewStateConverter,
    private val feedbackRequestStateUsecase: AmaliaFeedbackRequestStateUsecase,
    private val detailTrackingReducer: GamesDestinationDetailInteractionTrackingReducer,
    private val gamesReporting: AmaliaGamesDestinationReporting,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * State that represents the viewState.
     */
    var viewState: DetailsViewState by mutableStateOf(
        DetailsViewState(
            details = DetailsViewState.Details.Loading,
            showFeedbackDialog = false,
            showPushSubscribedDialog = false,
        ),
    )
        private set

    private var detailsJob: Job? = null

    /**
     * Both collectors live in viewModelScope and stop when the ViewModel is cleared.
     */
    init {
        subscribeFeedbackRequestState()
        subscribeDetails()
    }

    /**
     * Handles the result of getting [DetailsData] from the [detailsUsecase]
     */
    private suspend fun handleDetailsResult(result: AmaliaResult<DetailsData>) {
        // On Failure the previous details (Loading or an earlier Ready) stay in place and only
        // error is set.
        viewState = when (result) {
            is AmaliaResult.Success -> viewState.copy(
                details = detailsViewStateConverter.from(result.value, variant),
            )
            // On error: keep viewState data but replace the error.
            is AmaliaResult.Failure -> reportError(result.e)
        }
    }

    /**
     * Update the [viewState] to show the feedback-dialog when [feedbackRequestState] is [FeedbackRequestState.ShouldShow]
     */
    private fun handleFeedbackRequestResult(feedbackRequestState: FeedbackRequestState) {
        // The feedback dialog flag follows only this flow; marking it shown does not clear it
        // until the flow emits another state.
        viewState = viewState.copy(
            showFeedbackDialog = feedbackRequestState == FeedbackRequestState.ShouldShow,
        )
    }

    /**
     * Handles an [AmaliaResult.Failure] when subscribing/unsubscribing.
     */
    private suspend fun handleSubscribeFailure(failure: AmaliaResult.Failure) {
        // Reporting runs on ioDispatcher, then execution returns to the caller's dispatcher before
        // re-subscribing.
        withContext(ioDispatcher) {
            gamesReporting.reportException(failure.e)
        }
        // Re-collecting the details is what replaces the Loading push state set before the failed
        // call. Each call replaces the previous collection in viewModelScope.
        subscribeDetails()
    }

    /**
     * Reports the [throwable]-parameter and shows the [throwable] in the [viewState].
     */
    private suspend fun reportError(throwable: Throwable): DetailsViewState {
        withContext(ioDispatcher) {
            gamesReporting.reportException(throwable)
        }
        return viewState.copy(
            error = throwable,
        )
    }

    /**
     * Get the game's details from the [detailsUsecase] and start collecting to update our [viewState].
     */
    private fun subscribeDetails() {
        // Collected on mainDispatcher so the Compose state writes happen there; flowOn moves only
        // the upstream work to ioDispatcher.
        detailsJob?.cancel()
        detailsJob = viewModelScope.launch(mainDispatcher) {
            detailsUsecase.getDetails(gameId = gameId)
                .flowOn(ioDispatcher)
                .collect { handleDetailsResult(it) }
        }
    }

    /**
     * Collect on the [feedbackRequestStateUsecase] to update our [viewState].
     */
    private fun subscribeFeedbackRequestState() {
        viewModelScope.launch(mainDispatcher) {
            feedbackRequestStateUsecase.state
                .flowOn(ioDispatcher)
                .collect { handleFeedbackRequestResult(it) }
        }
    }

    /**
     * Update the [viewState] to set the push-state to Loading.
     */
    private fun updatePushLoadingState() {
        (viewState.details as? DetailsViewState.Details.Ready)
            ?.let {
                // Only Ready carries a pushState; in any other details state this leaves viewState
                // unchanged.
                viewState = viewState.copy(
                    details = it.copy(
                        pushState = DetailsViewState.Details.Ready.PushState.Loading,
                    ),
                )
            }
    }

    /**
     * Reset the error-attribute in the [viewState].
     */
    fun onErrorConsumed(exception: Throwable) {
        // Clears only if the consumed error is still the current one, so a newer error set in
        // between stays visible.
        if (viewState.error == exception) {
            viewState = viewState.copy(error = null)
        }
    }

    /**
     * App has shown the feedback-request, mark as seen (so we don't keep showing it)
     */
    fun onFeedbackRequestSeen() {
        viewModelScope.launch(mainDispatcher) {
            feedbackRequestStateUsecase.markAsShown()
        }
    }

    /**
     * User has seen the push-subscribed dialog.
     */
    fun onPushSubscribedDialogSeen() {
        viewModelScope.launch(mainDispatcher) {
            viewState = viewState.copy(
                showPushSubscribedDialog = false,
            )
        }
    }

    /**
     * Currently the only way to refresh is by letting the [detailsUsecase] get the details from the source once again.
     */
    fun refresh() {
        // Does not reset details to Loading, so the current content stays shown while the new
        // collection runs.
        subscribeDetails()
    }

    /**
     * Update the push-subscription state to subscribed via the [detailsUsecase].
     */
    fun subscribePush() {
        viewModelScope.launch(mainDispatcher) {
            // Set before the suspending call so the push control shows progress while it runs.
            updatePushLoadingState()
            detailsUsecase.subscribePush()
                .let { result ->
                    when (result) {
                        is AmaliaResult.Failure -> handleSubscribeFailure(result)
                        is AmaliaResult.Success -> {
                            viewState = viewState.copy(
                                showPushSubscribedDialog = true,
                            )
                        }
                    }
                }
        }
    }

    /**
     * track the screen being opened
     */
    fun trackGameDetail(gameId: String) {
        detailTrackingReducer.trackScreenInfo(gameId = gameId)
    }

    /**
     * track teaser click
     */
    fun trackPublicationClick(publicationId: String) {
        (viewState.details as? DetailsViewState.Details.Ready)
            ?.let {
                // Clicks before details are Ready are not tracked.
                detailTrackingReducer.trackTeaserClick(variantItems = it.variantItems, clickedPublicationId = publicationId)
            }
    }

    /**
     * Update the push-subscription state to unsubscribed via the [detailsUsecase].
     */
    fun unsubscribePush() {
        viewModelScope.launch(mainDispatcher) {
            updatePushLoadingState()
            detailsUsecase.unsubscribePush()
                .let {
                    // Success leaves viewState as is; Ready.pushState stays Loading until the
                    // details flow emits again.
                    when (it) {
                        is AmaliaResult.Failure -> handleSubscribeFailure(it)
                        is AmaliaResult.Success -> Unit
                    }
                }
        }
    }
}

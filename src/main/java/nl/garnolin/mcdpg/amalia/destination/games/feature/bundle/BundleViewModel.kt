/*
 * BundleViewModel loads the details of one game bundle from the repository and exposes them as
 * Compose state for the bundle page. Loading starts when the view model is constructed and again
 * on each refresh. The repository call runs on the IO dispatcher, and the resulting state is
 * written back on the main dispatcher. A failure is reported and stored as an error next to the
 * current bundle state, and the UI clears it through onErrorConsumed. Click tracking reads the
 * current state, so it only records anything once the bundle is Ready.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class BundleViewModel(
    private val bundleId: String,
    private val repository: AmaliaGamesDestinationRepository,
    private val bundleTrackingReducer: GamesDestinationBundleInteractionTrackingReducer,
    private val gamesReporting: AmaliaGamesDestinationReporting,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Starts in Loading with no error, and because it is Compose state, every write recomposes
     * whatever reads viewState.
     */
    private var viewStateHolder = mutableStateOf(BundleViewState(BundleViewState.BundleState.Loading, null))

    init {
        loadBundle()
    }

    public val viewState: BundleViewState get() = viewStateHolder.value

    public fun onErrorConsumed(exception: Throwable) {
        // Clears the error only if it equals the one the UI consumed, so a newer error that
        // replaced it stays in place.
        if (viewState.error == exception) {
            setViewState(viewState.copy(error = null))
        }
    }

    public fun refresh() {
        loadBundle()
    }

    public fun trackBundlePage() {
        bundleTrackingReducer.trackScreenInfo()
    }

    public fun trackGameClick(gameId: String) {

        when (val bundleState = viewState.bundleState) {

            is BundleViewState.BundleState.Ready -> {
                bundleTrackingReducer.trackTeaserClick(
                    bundleState.bundle.items,
                    gameId,
                    bundleState.bundle.trackingVariables.slug,
                )
            }

            BundleViewState.BundleState.Loading -> {
               // No bundle loaded yet, so there is nothing to track
            }
        }
    }

    private fun loadBundle() {
        // The new state is copied from viewState as it stands when the repository answers, so a
        // failed refresh keeps an already Ready bundle and only adds the error.
        viewModelScope.launch(mainDispatcher) {
            setViewState(
                state = withContext(ioDispatcher) {
                    when (val result = repository.getBundleDetails(bundleId)) {
                        is AmaliaResult.Failure -> handleError(result)
                        is AmaliaResult.Success -> viewState.copy(bundleState = result.toBundleState())
                    }
                },
            )
        }
    }

    private fun setViewState(state: BundleViewState) {
        viewStateHolder.value = state
    }

    private fun AmaliaResult.Success<GameBundleDetails>.toBundleState() = BundleViewState.BundleState.Ready(bundle = value)

    private suspend fun handleError(failure: AmaliaResult.Failure): BundleViewState {
        gamesReporting.reportException(failure.e)
        return viewState.copy(error = failure.e)
    }
}

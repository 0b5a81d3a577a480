/*
 * Merges the login status and the shared bookmark provider into one observable screen state. At
 * construction, two collectors start in viewModelScope. One maps login changes to isLoginRequired
 * and starts a bookmark load on login. The other copies each bookmark list state into the same
 * flow.
 */
package app.readlater.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigSource
import authentication.AuthenticationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider

class PodcastsBookmarksViewModel(
    private val remoteConfig: RemoteConfigSource,
    private val authenticationService: AuthenticationService
) : ViewModel() {

    private val stateFlow = MutableStateFlow(PodcastsBookmarksState())
    val state: StateFlow<PodcastsBookmarksState> = stateFlow

    /**
     * Both collectors write through update on the same flow, and each one copies only its own
     * field, so neither undoes the other's change.
     */
    init {
        subscribeToLoginState()
        subscribeToPodcastState()
    }

    private fun subscribeToLoginState() {
        // Login is required only while logged out and the remote config flag is true. Any
        // logged-in emission clears the flag.
        authenticationService.observeLoggedIn()
            .onEach { loggedIn ->
                stateFlow.update { State ->
                    State.copy(
                        isLoginRequired = (
                            !loggedIn &&
                                remoteConfig.getBoolean(
                                    "FEATURE_LISTEN_LATER_WITH_LOGIN",
                                    "disabled"
                                )
                            )
                    )
                }
                // A load starts on every logged-in emission. Its results reach the state through
                // bookmarksFlow, not through this collector.
                if (loggedIn) {
                    MCDPGPodcastBookmarkProvider
                        .instance
                        .loadBookmarks()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun subscribeToPodcastState() {
        MCDPGPodcastBookmarkProvider
            .instance
            .bookmarksFlow
            .onEach { bookmarkState ->
                stateFlow.update { state ->
                    state.copy(bookmarkState = bookmarkState)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Removal runs asynchronously. The updated list reaches the state through the bookmarksFlow
     * collector.
     */
    fun removePodcastFromList(podcastId: String) {
        viewModelScope.launch {
            MCDPGPodcastBookmarkProvider.instance.remove(podcastId)
        }
    }
}

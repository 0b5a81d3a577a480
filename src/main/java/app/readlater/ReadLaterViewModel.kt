/*
 * Keeps the read-later screen's state in one StateFlow and changes it from coroutines in the view
 * model scope, using the repository for saved article ids, their content, and save, remove and
 * mark-read actions. A load first flags the state as loading, then fetches the ids and maps them
 * to content, and ends with either the content or an error type. Each load also sets up login
 * tracking, which is fixed to logged in when the login feature flag is off. Toggling and removing
 * articles report list events to the tracker.
 */
package app.readlater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.readlater.ui.ContentType2
import app.readlater.ui.MyListEvent
import app.readlater.ui.ReadLaterTracker
import app.snackbar.SnackbarMessageHub
import app.snackbar.SnackbarMessageType
import authentication.AuthenticationService
import com.zenvafen.core.model.data.ReadLaterItem
import com.pritefen.dynamicconfig.DynamicConfigUtils
import com.pritefen.extension.isEnabled
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.error.toErrorType

class ReadLaterViewModel(
    private val readLaterRepository: ReadLaterRepository,
    private val authenticationService: AuthenticationService,
) : ViewModel() {

    /**
     * The only writable state: every change goes through update with copy, so fields that are not
     * named keep their values.
     */
    private val mutableState = MutableStateFlow(ReadLaterState())

    val state: StateFlow<ReadLaterState> = mutableState

    /**
     * Held so that a repeated load cancels the previous login collector instead of running a
     * second one beside it.
     */
    private var loginStateJob: Job? = null

    fun loadReadLaterArticles() {
        viewModelScope.launch {
            // launched is never set back to false in this class, so it stays true after the first
            // load.
            mutableState.update { it.copy(loading = true, launched = true) }

            val result = readLaterRepository.getReadLaterArticles()
            // The saved articles themselves, from the backend, once their ids are read.
            val content = result.mapCatching { readLaterRepository.getReadLaterContent(it) }

            // content fails when the id fetch fails or the content fetch throws, because
            // mapCatching passes the first failure through and catches the second; both cases end
            // in applyLoadError.
            if (content.isSuccess) {
                applyLoadedArticles(result, content.getOrThrow())
            } else if (content.isFailure) {
                applyLoadError(content)
            }
        }
        // Called right after the coroutine is launched, not after the load finishes, so login
        // state can arrive before the content.
        subscribeToLoginState()
    }

    private fun applyLoadedArticles(result: Result<List<String>>, content: List<ReadLaterItem>) {
        // content only succeeds when result succeeded, so the id list is present here and the
        // update always runs.
        result.getOrNull()?.let { articles ->
            mutableState.update {
                it.copy(
                    readLaterContent = content,
                    readLaterArticles = articles,
                    loading = false,
                    isError = false,
                    error = null,
                )
            }
        }
    }

    private fun applyLoadError(result: Result<*>) {
        val loadingError = result.exceptionOrNull()?.toErrorType()
        // Clearing loading together with setting the error means the state never shows both at
        // once after a failed load.
        mutableState.update { it.copy(loading = false, error = loadingError, isError = true) }
    }

    private fun subscribeToLoginState() {
        // With the flag off, the user counts as logged in and no collector is started.
        if (!isReadLaterWithLoginEnabled()) {
            mutableState.update { it.copy(isUserLoggedIn = true) }
        } else {
            loginStateJob?.cancel()
            loginStateJob = authenticationService.observeLoggedIn().onEach { isLoggedIn ->
                mutableState.update { it.copy(isUserLoggedIn = isLoggedIn) }
            }.launchIn(viewModelScope)
        }
    }

    // Reads the "enabled" value of the FEATURE_READ_LATER_WITH_LOGIN dynamic config entry
    private fun isReadLaterWithLoginEnabled(): Boolean {
        return DynamicConfigUtils.getString(arrayOf("FEATURE_READ_LATER_WITH_LOGIN"), "enabled").isEnabled()
    }

    fun checkReadLaterState(articleId: String) {
        // isAdded is cleared at once, before the repository answers, so an earlier add does not
        // carry over to the article being checked.
        mutableState.update { it.copy(isAdded = false) }
        viewModelScope.launch {
            val enabled = readLaterRepository.isArticleSavedToReadLater(articleId)
            mutableState.update { it.copy(isStored = enabled) }
        }
    }

    fun toggleReadLaterState(articleId: String) {
        viewModelScope.launch {
            // The saved flag is read again from the repository, not from state, so the toggle
            // flips what is stored; for example, stored false leads to a save, an ADD event, and
            // isStored and isAdded set to true.
            val current = readLaterRepository.isArticleSavedToReadLater(articleId)
            val onAdd = !current
            if (onAdd) {
                readLaterRepository.saveArticleForReadLater(articleId)
                ReadLaterTracker.trackListEvent(
                    MyListEvent.ADD,
                    articleId,
                    ContentType2.ARTICLE,
                )
            } else {
                readLaterRepository.removeArticleFromReadLater(articleId)
                ReadLaterTracker.trackListEvent(
                    MyListEvent.REMOVE,
                    articleId,
                    ContentType2.ARTICLE,
                )
            }
            // isChanged is set on every toggle, and nothing in this class sets it back.
            mutableState.update {
                it.copy(
                    isStored = !current,
                    isChanged = true,
                    isAdded = !current,
                )
            }
        }
    }

    fun markArticleAsRead(articleId: String) {
        viewModelScope.launch {
            readLaterRepository.markArticleAsRead(articleId)
        }
    }

    /**
     * Read from the repository on each access, not cached.
     */
    val articleIds: List<String>
        get() = readLaterRepository.getSavedArticleIds()

    fun removeArticleFromReadLater(articleId: String) {
        viewModelScope.launch {
            readLaterRepository.removeArticleFromReadLater(articleId)
            // The success snackbar is shown once the removal returns, before the event is tracked.
            SnackbarMessageHub.getInstance().onSnackbarMessage(SnackbarMessageType.Success.UpdatedSuccess)
            ReadLaterTracker.trackListEvent(
                MyListEvent.REMOVE,
                articleId,
                ContentType2.ARTICLE,
            )
        }
    }
}

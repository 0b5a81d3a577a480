/*
 * Hosts the media library service around the shared player that AudioPlayerFactory exposes.
 * onCreate gets the player, the notification provider and the callback's collaborators from Koin,
 * then builds the one session that onGetSession hands to every controller; onDestroy releases that
 * session and cancels the coroutine scope. The inner callback accepts controllers with the
 * provided command set and turns a custom command into a seek. It answers browsing, item
 * resolution and search by running the registered delegate's suspend functions on the main scope
 * and returning the results as futures. It falls back to media3's default behaviour when no
 * delegate is registered.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback.MediaSessionCallbackDelegateRegistry
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaCustomActionSessionCommandMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification.MediaNotificationProvider

/**
 * The media session of the shared audio player, which shows it in the system's media controls and
 * notification and keeps playback going in the background. Its custom commands skip back or
 * forward. Media browsers (a car) browse, search and pick what to play through the delegate that a
 * module registers (the car UI); without one, there is nothing to browse.
 */
public class AmaliaAudioPlayerService : MediaLibraryService() {

    /**
     * Null before onCreate and after onDestroy; both onGetSession and onTaskRemoved allow for that
     * null.
     */
    private var mediaSession: MediaLibrarySession? = null
    /**
     * SupervisorJob means a failing child coroutine does not cancel the scope for the others;
     * every future that SessionCallback launches runs here, on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        val koin = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
        val player = koin.get<AudioPlayerFactory>().sharedPlayer
        // No session activity is set while the holder has no intent. Android needs a mutability
        // flag on pending intents, and FLAG_UPDATE_CURRENT replaces the extras of an existing
        // intent with request code 0.
        val sessionActivity = koin.get<SessionActivityHolder>().createIntent()?.let { intent ->
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        setMediaNotificationProvider(koin.get<MediaNotificationProvider>())
        // The three koin.get() calls resolve by SessionCallback's parameter types: the available
        // command provider, the command mapper and the delegate registry.
        mediaSession = MediaLibrarySession.Builder(this, player, SessionCallback(koin.get(), koin.get(), koin.get(), scope))
            .apply { sessionActivity?.let(::setSessionActivity) }
            .build()
    }

    /**
     * Every controller gets the same session, whatever its info; returning null before onCreate or
     * after onDestroy makes media3 reject the connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = mediaSession

    /**
     * Leaves with the app's task unless it still plays.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        // The service stops when there is no session or when the player is not set to play; while
        // playWhenReady is true it keeps running, so audio goes on after the app's task is
        // removed.
        if (player == null || !player.playWhenReady) stopSelf()
    }

    override fun onDestroy() {
        mediaSession?.release()
        mediaSession = null
        // Cancelled after the session is released, which stops any delegate calls that
        // SessionCallback still has running.
        scope.cancel()
        super.onDestroy()
    }

    private class SessionCallback(
        private val availableCommandProvider: MediaSessionAvailableCommandProvider,
        private val sessionCommandMapper: MediaCustomActionSessionCommandMapper,
        private val callbackDelegateRegistry: MediaSessionCallbackDelegateRegistry,
        private val scope: CoroutineScope,
    ) : MediaLibrarySession.Callback {

        /** What the last search of each query found, until a browser asks for it. */
        private val searchResults = mutableMapOf<String, List<MediaItem>>()

        /**
         * Every controller is accepted; only its commands are chosen here, and because they
         * include the custom actions, those actions can reach onCustomCommand.
         */
        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
            MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(availableCommandProvider.getSessionCommands())
                .build()

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            // A command that maps to no MediaCustomAction gets RESULT_ERROR_NOT_SUPPORTED and
            // leaves the player untouched.
            val action = sessionCommandMapper.toCustomAction(customCommand)
                ?: return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
            val player = session.player
            // Adds the action's signed skip and clamps the result at zero: at 4,000 ms, Rewind's
            // -10,000 gives -6,000, so the player seeks to 0.
            player.seekTo((player.currentPosition + action.skipMillis).coerceAtLeast(0L))
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<MediaItem>> {
            // The registry is read on every call, so a delegate that is set after the session is
            // built takes effect from the next request.
            val delegate = callbackDelegateRegistry.delegate ?: return super.onGetLibraryRoot(session, browser, params)
            return future { delegate.getLibraryRoot(browser) }
        }

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            val delegate = callbackDelegateRegistry.delegate
                ?: return super.onGetChildren(session, browser, parentId, page, pageSize, params)
            return future { delegate.getChildren(parentId) }
        }

        /** Each item asked for is resolved to what it plays; one that resolves to nothing is left out. */
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>,
        ): ListenableFuture<MutableList<MediaItem>> {
            val delegate = callbackDelegateRegistry.delegate
                ?: return super.onAddMediaItems(mediaSession, controller, mediaItems)
            // Items are resolved one after another in the given order; an exception from any one
            // of them fails the whole future.
            return future { mediaItems.mapNotNull { delegate.resolveMediaItem(it) }.toMutableList() }
        }

        override fun onSearch(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            query: String,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<Void>> {
            val delegate = callbackDelegateRegistry.delegate ?: return super.onSearch(session, browser, query, params)
            return future {
                val items = delegate.getItemsFromQuery(query)
                // The result is stored before notifySearchResultChanged, so a browser that asks
                // right after the notification finds it; the count it is told is the size of the
                // full list.
                searchResults[query] = items
                session.notifySearchResultChanged(browser, query, items.size, params)
                LibraryResult.ofVoid()
            }
        }

        override fun onGetSearchResult(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            query: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?,
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            val delegate = callbackDelegateRegistry.delegate
                ?: return super.onGetSearchResult(session, browser, query, page, pageSize, params)
            return future {
                // remove hands over a stored result only once. A second request for the same
                // query, or a request with no earlier onSearch, runs the query on the delegate
                // again.
                val items = searchResults.remove(query) ?: delegate.getItemsFromQuery(query)
                LibraryResult.ofItemList(items, params)
            }
        }

        /** Runs [block] on the service's main scope and hands its result (or failure) to the session. */
        private fun <T> future(block: suspend () -> T): ListenableFuture<T> {
            // The future is returned at once and completed later by the coroutine; an exception
            // from block, cancellation included, fails the future instead of reaching the scope.
            val future = SettableFuture.create<T>()
            scope.launch {
                try {
                    future.set(block())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            return future
        }
    }
}

/*
 * Wraps a podcast bookmark provider and adds interaction tracking and platform messages around its
 * calls. Each mutating call (add episode, add by id, remove) works in three steps: it first
 * records the interaction with its origin, then delegates, then sends a success or failure message
 * and returns the delegate's Boolean. Lookups send a load-failure message when the delegate yields
 * null. The bookmark list state is exposed straight from the delegate's flow, and a lazily
 * resolved shared instance comes from the Koin context.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.tracking.PodcastBookmarkInteractionTracker

public class MCDPGPodcastBookmarkProvider(
    private val messageHandler: MCDPGPlatformMessageHandler,
    private val amaliaPodcastBookmarkProvider: AmaliaPodcastBookmarkProvider,
    private val podcastBookmarkInteractionTracker: PodcastBookmarkInteractionTracker
) {

    /**
     * Origin handed to the tracker; Undefined is the default for every tracked call.
     */
    public enum class MCDPGPodcastBookmarkActionOrigin {
        Embed,
        PodcastDestination,
        Undefined
    }

    public companion object {
        /**
         * Resolved from the Koin context on first access, then cached by lazy for later reads.
         */
        public val instance: MCDPGPodcastBookmarkProvider by lazy {
            AmaliaKoinContext.instance.requireKoin("Inject koin instances")
                .get<MCDPGPodcastBookmarkProvider>()
        }
    }

    /**
     * This is the delegate's own StateFlow, so bookmark changes show up here without any extra
     * collection.
     */
    public val bookmarksFlow: StateFlow<MCDPGPodcastBookmarkListState> =
        amaliaPodcastBookmarkProvider.bookmarksFlow

    public suspend fun addEpisode(
        podcast: MyChannelsPodcastEpisodeData,
        origin: MCDPGPodcastBookmarkActionOrigin = MCDPGPodcastBookmarkActionOrigin.Undefined
    ): Boolean {
        // Tracking runs before the add, so the interaction is recorded even when the add fails.
        podcastBookmarkInteractionTracker.onPodcastBookmarkAdded(podcast.id, origin)

        val successful = amaliaPodcastBookmarkProvider.addEpisode(podcast)
        // Exactly one message is sent per call, chosen by the delegate's result.
        messageHandler.onMessage(
            if (successful) {
                MCDPGPlatformMessage.PodcastBookmark.AddSuccess
            } else {
                MCDPGPlatformMessage.PodcastBookmark.AddFailure
            }
        )

        return successful
    }

    public suspend fun addId(
        podcastId: String,
        origin: MCDPGPodcastBookmarkActionOrigin = MCDPGPodcastBookmarkActionOrigin.Undefined
    ): Boolean {
        // As in addEpisode, tracking comes first and so counts failed adds too.
        podcastBookmarkInteractionTracker.onPodcastBookmarkAdded(podcastId, origin)

        val successful = amaliaPodcastBookmarkProvider.addId(podcastId)
        messageHandler.onMessage(
            if (successful) {
                MCDPGPlatformMessage.PodcastBookmark.AddSuccess
            } else {
                MCDPGPlatformMessage.PodcastBookmark.AddFailure
            }
        )

        return successful
    }

    public suspend fun createIsSavedFlow(podcastId: String): Flow<Boolean?>? {
        val flow = amaliaPodcastBookmarkProvider.createIsSavedFlow(podcastId)
        // A null flow means the delegate could not create it; LoadFailure is reported and the null
        // is still returned.
        if (flow == null) {
            messageHandler.onMessage(MCDPGPlatformMessage.PodcastBookmark.LoadFailure)
        }

        return flow
    }

    public suspend fun isSaved(podcastId: String): Boolean? {
        val isSaved = amaliaPodcastBookmarkProvider.isSaved(podcastId)
        // Only null is reported as LoadFailure; true and false are returned without a message.
        if (isSaved == null) {
            messageHandler.onMessage(MCDPGPlatformMessage.PodcastBookmark.LoadFailure)
        }

        return isSaved
    }

    /**
     * Plain delegation with no tracking or message, unlike the other calls.
     */
    public suspend fun loadBookmarks() {
        amaliaPodcastBookmarkProvider.loadBookmarks()
    }

    public suspend fun remove(
        podcastId: String,
        origin: MCDPGPodcastBookmarkActionOrigin = MCDPGPodcastBookmarkActionOrigin.Undefined
    ): Boolean {
        // Removal is tracked before the remove call, so failed removals are tracked as well.
        podcastBookmarkInteractionTracker.onPodcastBookmarkRemoved(podcastId, origin)

        val successful = amaliaPodcastBookmarkProvider.remove(podcastId)
        messageHandler.onMessage(
            if (successful) {
                MCDPGPlatformMessage.PodcastBookmark.RemoveSuccess
            } else {
                MCDPGPlatformMessage.PodcastBookmark.RemoveFailure
            }
        )

        return successful
    }
}

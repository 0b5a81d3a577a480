package nl.garnolin.mcdpg.amalia.podcast.bookmark.provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.PodcastBookmarkMapper
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * A Amalia provider for podcast bookmarks.
 *
 * This API only works for Podcasts **provided by myChannels**.
 *
 * @property podcastEpisodeRepository A [AmaliaPodcastEpisodeRepository] to fetch data from the myChannels API.
 * @property bookmarkCoreDao The [PodcastBookmarkCoreDao] used for persisting essential bookmark data.
 * @property bookmarkMetaDao The [PodcastBookmarkMetaDao] used for persisting non-essential bookmark data.
 * @property bookmarkMapper A [PodcastBookmarkMapper] to map between the allowed outside/inside representations of a bookmark.
 * @property ioDispatcher A [CoroutineDispatcher] to use for IO operations.
 */
public class AmaliaPodcastBookmarkProvider internal constructor(
    private val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository,
    internal val bookmarkCoreDao: PodcastBookmarkCoreDao,
    internal val bookmarkMetaDao: PodcastBookmarkMetaDao,
    private val bookmarkMapper: PodcastBookmarkMapper,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The state starts as Loading. Until loadBookmarks publishes Success, add and remove only
     * change the DB and leave this flow as it is.
     */
    private val bookmarksFlowMutable = MutableStateFlow<MCDPGPodcastBookmarkListState>(MCDPGPodcastBookmarkListState.Loading)

    /** A public [StateFlow] to expose the bookmarks list state. */
    public val bookmarksFlow: StateFlow<MCDPGPodcastBookmarkListState> = bookmarksFlowMutable.asStateFlow()

    /**
     * Returns null rather than false so callers can tell "not saved" apart from "could not check".
     */
    private suspend fun isSavedMcId(mcId: String): Boolean? {
        return try {
            withContext(ioDispatcher) {
                bookmarkCoreDao.getWithId(mcId) != null
            }
        } catch (e: Exception) {
            log("Failed to check if MC id saved: $mcId", throwable = e)
            null
        }
    }

    private suspend fun loadCachedBookmarks() {
        bookmarksFlowMutable.value =
            try {
                MCDPGPodcastBookmarkListState.Success(
                    withContext(ioDispatcher) {
                        // The meta row is looked up separately for each core bookmark, and the
                        // result is passed to the mapper as returned.
                        bookmarkCoreDao.getAll().map { bookmarkMapper.toDomain(it, bookmarkMetaDao.getWithId(it.mcId)) }
                    },
                )
            } catch (e: Exception) {
                MCDPGPodcastBookmarkListState.Failure(e)
            }
    }

    private suspend fun refreshBookmarks() {
        val coreBookmarks = withContext(ioDispatcher) { bookmarkCoreDao.getAll() }
        // Bookmarks are refreshed one at a time. A failure is logged inside updateBookmarkMeta and
        // does not stop the rest. Only the meta table is written, then the cached list is
        // published again.
        coreBookmarks.forEach { coreBookmark -> updateBookmarkMeta(coreBookmark.mcId) }
        loadCachedBookmarks()
    }

    /**
     * GlobalScope.async detaches the block from the caller's Job. Cancelling the caller only
     * abandons the await, while the block still finishes its DB writes and list update. Exceptions
     * thrown in the block are rethrown by await.
     */
    private suspend fun <T> runUncancellable(block: suspend () -> T): T =
        GlobalScope.async { block() }.await()

    private suspend fun updateBookmarkMeta(mcId: String) {
        val remoteData =
            when (val result = podcastEpisodeRepository.getPodcastEpisode(mcId)) {
                is AmaliaResult.Success -> result.value
                is AmaliaResult.Failure -> {
                    log("Failed to refresh bookmark: $mcId - Fetching episode error", throwable = result.e)
                    // On a fetch failure the existing meta row is left unchanged.
                    return
                }
            }
        val metaData =
            bookmarkMapper.metaToPersistence(
                mcId,
                remoteData.podcastEpisode,
            )
        try {
            withContext(ioDispatcher) {
                bookmarkMetaDao.upsert(metaData)
            }
        } catch (e: Exception) {
            log("Failed to refresh bookmark: $mcId - Writing to DB error", throwable = e)
        }
    }

    private fun updateBookmarksList(update: (MutableList<MCDPGPodcastBookmark>) -> Unit) {
        // When the state is not Success, the in-memory edit is dropped. The DB already holds the
        // change, so the next loadCachedBookmarks picks it up.
        bookmarksFlowMutable.update { currentState ->
            if (currentState !is MCDPGPodcastBookmarkListState.Success) return@update currentState
            // This is the old list, and can't be modified
            val podcastsWithoutBookmark = currentState.value
            // The edit is made on a copy so that the list held by the currently published state is
            // never mutated.
            val newBookmarksList = podcastsWithoutBookmark.toMutableList()
            update(newBookmarksList)
            MCDPGPodcastBookmarkListState.Success(newBookmarksList)
        }
    }

    /**
     * Adds a new bookmark.
     *
     * @param podcastId The podcast ID.
     * @returns Whether the bookmark was added.
     **/
    public suspend fun addId(podcastId: String): Boolean {
        // addEpisode runs in its own detached block, so the whole fetch-then-add sequence survives
        // cancellation.
        return runUncancellable {
            when (val result = podcastEpisodeRepository.getPodcastEpisode(podcastId)) {
                is AmaliaResult.Failure -> {
                    log("Failed to add bookmark", throwable = result.e)
                    false
                }
                is AmaliaResult.Success -> addEpisode(result.value.podcastEpisode)
            }
        }
    }

    /**
     * Adds a new bookmark.
     *
     * @param podcast A [MyChannelsPodcastEpisodeData] to create the bookmark from.
     * @returns Whether the bookmark was added.
     **/
    public suspend fun addEpisode(podcast: MyChannelsPodcastEpisodeData): Boolean {
        return runUncancellable {
            val mcId =
                when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcast.id)) {
                    is AmaliaResult.Success -> result.value
                    is AmaliaResult.Failure -> {
                        log("Failed to add bookmark", throwable = result.e)
                        return@runUncancellable false
                    }
                }
            // The save time is taken when the bookmark is added, not when the episode was
            // published.
            val coreBookmark =
                bookmarkMapper.coreToPersistence(
                    mcId,
                    System.currentTimeMillis(),
                )
            val metaBookmark =
                bookmarkMapper.metaToPersistence(
                    mcId,
                    podcast,
                )
            try {
                withContext(ioDispatcher) {
                    // Core is written before meta. If the meta upsert throws, the core row stays
                    // stored and false is returned.
                    bookmarkCoreDao.upsert(coreBookmark)
                    bookmarkMetaDao.upsert(metaBookmark)
                }
            } catch (e: Exception) {
                log("Failed to add bookmark", throwable = e)
                return@runUncancellable false
            }
            val domainModel = bookmarkMapper.toDomain(coreBookmark, metaBookmark)
            updateBookmarksList { list ->
                list.removeAll { it.mcId == mcId }
                list.add(domainModel)
            }
            true
        }
    }

    /**
     * Creates a flow to check if the given podcast is bookmarked.
     *
     * @param podcastId The podcast ID.
     * @returns A new [Flow] indicating whether the bookmark is saved, or null if failed to create the flow.
     **/
    public suspend fun createIsSavedFlow(podcastId: String): Flow<Boolean?>? {
        return when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcastId)) {
            is AmaliaResult.Failure -> {
                log("Failed to create is saved flow: $podcastId", throwable = result.e)
                null
            }
            is AmaliaResult.Success -> {
                val mcId = result.value
                // Each emission of bookmarksFlow triggers a fresh DB lookup. On a DB error the
                // flow emits null instead of failing.
                bookmarksFlow.map { isSavedMcId(mcId) }
            }
        }
    }

    /**
     * Checks if the given podcast is bookmarked.
     *
     * @param podcastId The podcast ID.
     * @returns Whether the bookmark is saved, or null on error.
     **/
    public suspend fun isSaved(podcastId: String): Boolean? {
        return when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcastId)) {
            is AmaliaResult.Failure -> {
                log("Failed to check if saved: $podcastId", throwable = result.e)
                null
            }
            is AmaliaResult.Success -> isSavedMcId(result.value)
        }
    }

    /** Fetches new bookmarks data and publishes it to the [bookmarksFlow]. */
    public suspend fun loadBookmarks() {
        // Cached data is published first so observers get a list before any network calls run.
        loadCachedBookmarks()
        refreshBookmarks()
    }

    /**
     * Removes a bookmark.
     *
     * @param podcastId The podcast ID.
     * @returns Whether the bookmark was removed.
     **/
    public suspend fun remove(podcastId: String): Boolean {
        return runUncancellable {
            val mcId =
                when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcastId)) {
                    is AmaliaResult.Success -> result.value
                    is AmaliaResult.Failure -> {
                        log("Failed to remove bookmark", throwable = result.e)
                        return@runUncancellable false
                    }
                }
            try {
                withContext(ioDispatcher) {
                    // Only the core row is deleted.
                    bookmarkCoreDao.delete(mcId)
                }
            } catch (e: Exception) {
                log("Failed to remove bookmark", throwable = e)
                return@runUncancellable false
            }
            // Every list entry with this mcId is removed, not just the first one.
            updateBookmarksList { list -> list.removeAll { it.mcId == mcId } }
            true
        }
    }
}

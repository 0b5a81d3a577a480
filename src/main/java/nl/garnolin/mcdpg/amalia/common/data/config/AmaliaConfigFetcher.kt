package nl.garnolin.mcdpg.amalia.common.data.config

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.model.AmaliaConfig
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor

/**
 * Fetches the configuration and stores it. A failed fetch is reported to the monitor and keeps the
 * stored configuration.
 */
internal class AmaliaConfigFetcher(
    private val ioDispatcher: CoroutineDispatcher,
    private val configStore: AmaliaConfigStore,
    private val configApi: AmaliaConfigApi,
    private val monitor: Monitor,
) {
    suspend fun fetch(): AmaliaConfig = withContext(ioDispatcher) {
        try {
            configApi.getConfig().also { configStore.config = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            monitor.sendException(e)
            configStore.config
        }
    }
}

package nl.garnolin.mcdpg.amalia.core.core.cache

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.model.AmaliaConfig

/**
 * A class that works as Amalia config manager.
 */
object AmaliaConfigManager {
    private const val CONFIG_KEY = "MCDPG_CONFIG"

    /**
     * Holds a default AmaliaConfig until a refresh succeeds. Generic or network errors leave the
     * previous value in place.
     */
    var config: AmaliaConfig = AmaliaConfig()

    /**
     * Sets a new [config]. Used only internally, not from the client.
     */
    private fun updateConfig(config: AmaliaConfig) {
        this.config = config
    }

    /**
     * Initializes the Amalia config manager.
     */
    fun init() {
        refresh()
    }

    /**
     * Refresh the config.
     */
    fun refresh() {
        // Runs on GlobalScope, so refresh returns at once and is tied to no lifecycle. Readers may
        // still see the old config for a while afterwards.
        GlobalScope.launch {
            when (val configResult = AmaliaRepository.getConfig()) {
                is ResultWrapper.Success -> {
                    updateConfig(configResult.value)
                }
                is ResultWrapper.GenericError -> {
                }
                is ResultWrapper.NetworkError -> {
                }
            }
        }
    }
}

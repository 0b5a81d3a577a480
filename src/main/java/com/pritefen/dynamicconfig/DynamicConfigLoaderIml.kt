/*
 * Supplies the config JSON from the in-memory store, then the network, then a file copy. A
 * successful network response is saved to both stores, so later calls get it from memory and a
 * later network failure can fall back to the file.
 */
package com.pritefen.dynamicconfig

import app.api.HomeApi
import config.ConfigCache
import config.ConfigFileStore
import config.ConfigStore
import network.api.ApiServiceFactory

class DynamicConfigLoaderImpl(
    private val configNetworkService: HomeApi = ApiServiceFactory.createAdConfigService(),
    private val configurationStorage: ConfigStore = ConfigCache.getOrCreate(),
    private val configFallbackStorage: ConfigFileStore = ConfigFileStore()
): DynamicConfigSource {
    
    private fun readFallbackConfig(): String {
        return try {
            configFallbackStorage.readConfig()
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
    }
    
    private suspend fun requestConfigFromNetwork(): String {
        try {
            val response = configNetworkService.fetchPage()
            // If either save throws, the fetched response is dropped and the file copy is returned
            // instead.
            configurationStorage.saveConfig(response)
            configFallbackStorage.writeConfig(response)
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return readFallbackConfig()
        }
    }
    
    override suspend fun fetchConfig(): String {
        val cached = configurationStorage.getConfig()
        return if (cached != null) {
            cached
        } else {
            requestConfigFromNetwork()
        }
    }
}

/*
 * Holds one shared in-memory config string that getConfig hands out only while it is fresh;
 * saveConfig stores it and stamps the save time.
 */
package config

import java.util.concurrent.TimeUnit

class ConfigCache private constructor(private val timeOut: Long): ConfigStore {
    private var config: String? = null
    private var savedAt: Long = 0

    companion object {
        @Volatile
        private var instance: ConfigCache? = null

        fun getOrCreate(
            timeOut: Long = TimeUnit.MINUTES.toMillis(15)
        ): ConfigCache {
            // The second null check under the lock stops two threads from each creating an
            // instance; a timeOut passed after creation is ignored.
            return instance ?: synchronized(this) {
                instance ?: ConfigCache(timeOut).also {
                    instance = it
                }
            }
        }
    }

    // The saved config is only handed out while it is younger than timeOut
    override fun getConfig(): String? {
        val now = System.currentTimeMillis()
        // savedAt starts at 0, so with the default 15-minute timeout nothing is returned before
        // the first save.
        if (now - this.savedAt < this.timeOut) {
            return this.config
        }

        return null
    }

    override fun saveConfig(config: String) {
        this.config = config
        this.savedAt = System.currentTimeMillis()
    }
}

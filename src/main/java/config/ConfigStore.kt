/*
 * Contract for saving a config string and reading it back, which may be null.
 */
package config

interface ConfigStore {
    fun saveConfig(config: String)
    fun getConfig(): String?
}

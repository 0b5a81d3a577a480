/*
 * Reads long and boolean remote config values with caller-supplied fallbacks.
 */
package app.remoteconfig

interface RemoteConfigSource {
    fun getLong2(key: String, defaultValue: Long): Long

    fun getBoolean(key: String, staticValue: String): Boolean
}

/*
 * Supplies one device identifier per instance, reusing the cached value or generating and caching
 * a new one on first access.
 */
package nl.garnolin.mcdpg.amalia.common.data.deviceid

import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache

public class AmaliaDeviceIdProvider internal constructor(
    private val cache: AmaliaCache,
    private val deviceIdGenerator: AmaliaDeviceIdGenerator
) {
    val deviceId by lazy {
        val cachedUUID = cache.getString(KEY_DEVICE_ID)
        // An empty cached string counts as missing, so it is replaced too.
        if (cachedUUID.isNullOrEmpty()) {
            deviceIdGenerator.generateNewDeviceId().also {
                cache.setString(KEY_DEVICE_ID, it)
            }
        } else {
            cachedUUID
        }
    }

    internal companion object {
        private const val KEY_DEVICE_ID = "amalia_uuid"
    }
}

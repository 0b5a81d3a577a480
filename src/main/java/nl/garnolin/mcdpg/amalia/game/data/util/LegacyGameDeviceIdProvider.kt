/*
 * Chooses one device id for game requests, taking the Android secure id when the legacy setting
 * allows it and otherwise the shared device id.
 */
package nl.garnolin.mcdpg.amalia.game.data.util

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataSettings
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider

internal class LegacyGameDeviceIdProvider(
    private val settings: AmaliaGameDataSettings,
    private val androidDeviceSecureIdProvider: AmaliaAndroidDeviceSecureIdProvider,
    private val deviceIdProvider: AmaliaDeviceIdProvider
) {

    /**
     * Read again on every access, so it follows the current setting and yields null whenever the
     * setting is off.
     */
    private val legacyDeviceId: String?
        get() = if (settings.isLegacyGameDeviceIdEnabled) androidDeviceSecureIdProvider.getSecureId() else null

    /**
     * Lazy, so the choice is made once on first read and kept even if the setting changes later; a
     * null secure id also falls back.
     */
    val deviceId: String by lazy {
        legacyDeviceId ?: deviceIdProvider.deviceId
    }
}

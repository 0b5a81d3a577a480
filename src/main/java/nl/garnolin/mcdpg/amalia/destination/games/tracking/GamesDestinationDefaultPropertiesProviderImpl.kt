package nl.garnolin.mcdpg.amalia.destination.games.tracking

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultProperties
import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationDefaultPropertiesProvider
import nl.garnolin.mcdpg.amalia.sdk.version.AmaliaVersion
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * The tablet flag is read from the hardware on every call, while the app version is the SDK's
 * version name sent with every event.
 */
internal class GamesDestinationDefaultPropertiesProviderImpl(
    private val hardwareInfo: HardwareInfo
) : GamesDestinationDefaultPropertiesProvider {

    override fun provide(): GamesDestinationDefaultProperties =
        GamesDestinationDefaultProperties(
            isTablet = hardwareInfo.isTabletSize,
            appVersion = AmaliaVersion.NAME
        )
}

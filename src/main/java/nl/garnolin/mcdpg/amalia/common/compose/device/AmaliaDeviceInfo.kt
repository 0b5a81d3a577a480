package nl.garnolin.mcdpg.amalia.common.compose.device

/**
 * The device that the SDK's screens lay out for: how it is held, and whether it is a tablet.
 */
data class AmaliaDeviceInfo(
    val amaliaDeviceOrientation: AmaliaDeviceOrientation,
    val isTablet: Boolean,
)

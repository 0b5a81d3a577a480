package nl.garnolin.mcdpg.amalia.common.compose.device

/**
 * Represents the device's screen orientation to use within Amalia Compose.
 */
enum class AmaliaDeviceOrientation {
    /**
     * Represents a landscape screen orientation.
     */
    Landscape,

    /**
     * Represents a portrait screen orientation.
     */
    Portrait,
}

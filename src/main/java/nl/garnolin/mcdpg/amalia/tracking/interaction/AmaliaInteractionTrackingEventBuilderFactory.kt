package nl.garnolin.mcdpg.amalia.tracking.interaction

import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Makes the builders of the user-interaction tracking events, which carry the device's kind.
 */
public class AmaliaInteractionTrackingEventBuilderFactory(
    private val hardwareInfo: HardwareInfo,
)

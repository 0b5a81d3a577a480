package nl.garnolin.mcdpg.amalia.overlay

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of the overlay module; the host app's configurator receives this object itself.
 */
public class AmaliaOverlaySettings : AmaliaModuleSettings

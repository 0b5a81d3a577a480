package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The client API module has nothing to set yet; the host app's block receives this object.
 */
public class AmaliaClientSettings : AmaliaModuleSettings

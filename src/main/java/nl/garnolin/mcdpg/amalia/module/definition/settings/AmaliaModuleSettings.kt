package nl.garnolin.mcdpg.amalia.module.definition.settings

/**
 * The settings that an Amalia module is built with.
 */
interface AmaliaModuleSettings

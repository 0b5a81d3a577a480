package nl.garnolin.mcdpg.amalia.module.definition.feature

/**
 * A feature that a module's settings can switch on, kept in an [AmaliaModuleFeatureRegistry].
 */
interface AmaliaModuleFeature

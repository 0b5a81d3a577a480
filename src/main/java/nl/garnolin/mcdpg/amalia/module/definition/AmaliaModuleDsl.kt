package nl.garnolin.mcdpg.amalia.module.definition

/**
 * Marks the settings builders of the Amalia modules, so nested builder blocks cannot reach an
 * outer builder's members.
 */
@DslMarker
annotation class AmaliaModuleDsl

package nl.garnolin.mcdpg.amalia.model

/**
 * The platform that the SDK runs on, as AmaliaSdkSettings reports it.
 */
class Platform

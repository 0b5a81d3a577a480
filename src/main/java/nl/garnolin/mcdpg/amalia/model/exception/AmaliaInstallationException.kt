package nl.garnolin.mcdpg.amalia.model.exception

/**
 * Thrown by AmaliaSdk.install when the SDK is installed twice or a module's dependency is missing.
 */
class AmaliaInstallationException(message: String) : IllegalStateException(message)

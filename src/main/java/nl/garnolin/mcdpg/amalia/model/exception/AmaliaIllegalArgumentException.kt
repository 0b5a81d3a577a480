package nl.garnolin.mcdpg.amalia.model.exception

/**
 * Thrown when the SDK is handed a value it can't work with.
 */
class AmaliaIllegalArgumentException(message: String) : IllegalArgumentException(message)

package nl.garnolin.mcdpg.amalia.annotation

/**
 * Marks a member that the React Native bridge reaches by its name, so it keeps its name and form.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ExposedRnBridgeToken

package nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics

/**
 * A games destination error as Crashlytics records it: the error itself as the cause, so that its
 * reports group apart from the rest of the app's.
 */
internal class GamesDestinationCrashlyticsThrowable(
    throwable: Throwable,
) : Exception("Games destination: ${throwable.message}", throwable)

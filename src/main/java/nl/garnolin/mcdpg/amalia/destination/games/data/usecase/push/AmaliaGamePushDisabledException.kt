package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push

/** The host app has not enabled game push subscriptions. */
object AmaliaGamePushDisabledException : Exception("Game push subscriptions are disabled")

package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push

/**
 * Possible states of the game push notification subscription.
 */
enum class AmaliaGamePushState {
    Subscribed,
    Unsubscribed,
    /**
     * Reported when push subscriptions are turned off in settings; the provider is then never
     * asked for a state.
     */
    Disabled,
}

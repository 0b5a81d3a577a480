package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Use case for managing push notification subscriptions for games.
 *
 * This class provides functionality to check the subscription status of a game,
 * subscribe to, and unsubscribe from push notifications for games. It operates
 * only if push notification subscription feature is enabled in the settings.
 *
 * @constructor
 * Initializes the usecase with the necessary dependencies.
 *
 * @param pushSubscriptionProvider The provider responsible for managing the subscription status
 * @param settings The settings object containing configuration such as whether push notification subscription is enabled.
 * @see MCDPGPushSubscriptionProvider
 * @see AmaliaDestinationGamesDataSettings
 */
class AmaliaGamePushUsecase(
    private val pushSubscriptionProvider: MCDPGPushSubscriptionProvider,
    private val settings: AmaliaDestinationGamesDataSettings,
) {
    /**
     * Checks if the user is subscribed to push notifications for the given game.
     *
     * @param gameUrn The Uniform Resource Name (URN) of the game to check subscription status for.
     * @return A [Flow] emitting [AmaliaGamePushState.Subscribed] if subscribed,
     *         [AmaliaGamePushState.Unsubscribed] otherwise or on failure.
     */
    private fun isSubscribed(gameUrn: String): Flow<AmaliaGamePushState> {
        // Each result the provider emits is mapped to one state, so this flow follows the
        // provider's emissions rather than giving a single answer.
        return pushSubscriptionProvider.isSubscribedFlow(MCDPGTagUrn(gameUrn)).map { isSubscribed ->
            when (isSubscribed) {
                is MCDPGPushSubscriptionResult.Success -> {
                    if (isSubscribed.value) {
                        AmaliaGamePushState.Subscribed
                    } else {
                        AmaliaGamePushState.Unsubscribed
                    }
                }
                is MCDPGPushSubscriptionResult.Failure -> {
                    // A failed lookup is shown as Unsubscribed, so callers cannot tell an error
                    // apart from a real unsubscribed state.
                    AmaliaGamePushState.Unsubscribed
                }
            }
        }
    }

    /**
     * Shared gate for subscribe and unsubscribe: when the setting is off, the block never runs and
     * the provider is not called.
     */
    private suspend fun runIfPushEnabled(block: suspend () -> AmaliaResult<Unit>): AmaliaResult<Unit> {
        return if (settings.isPushNotificationSubscriptionEnabled) {
            block()
        } else {
            // The disabled case counts as a failure, not a success, so callers can see that
            // nothing was changed.
            AmaliaResult.Failure(AmaliaGamePushDisabledException)
        }
    }

    /**
     * Converts the provider's result so callers only deal with AmaliaResult; a failure keeps the
     * provider's original exception.
     */
    private fun MCDPGPushSubscriptionResult<Unit>.toAmaliaResult(): AmaliaResult<Unit> {
        return when (this) {
            is MCDPGPushSubscriptionResult.Success -> AmaliaResult.Success(Unit)
            is MCDPGPushSubscriptionResult.Failure -> AmaliaResult.Failure(e)
        }
    }

    /**
     * Returns a [Flow] emitting the push notification state for a given game.
     *
     * If the `isPushNotificationSubscriptionEnabled` setting in the provided [settings] is `true`,
     * the flow emits the current subscription state by delegating to [isSubscribed].
     * Otherwise, it emits a single value indicating that the feature is disabled.
     *
     * @param gameUrn The Uniform Resource Name (URN) of the game whose push state is being observed.
     * @return A [Flow] emitting [AmaliaGamePushState], reflecting either the subscription state
     *         or a disabled state if the feature is turned off.
     *
     * @see AmaliaGamePushState
     */
    fun getPushStateFlow(gameUrn: String): Flow<AmaliaGamePushState> {
        // The setting is read once, when the flow is built; changing it later does not switch a
        // flow that was already returned.
        return if (settings.isPushNotificationSubscriptionEnabled) {
            isSubscribed(gameUrn)
        } else {
            // Emits one value and completes; no subscription state is reported while the feature
            // is off.
            flowOf(AmaliaGamePushState.Disabled)
        }
    }

    /**
     * Subscribes the user to push notifications for the given game.
     *
     * This function will only attempt a subscription if the `isPushNotificationSubscriptionEnabled`
     * setting in the provided [settings] is `true`. If push notification subscriptions are disabled,
     * this function will immediately return a failure result.
     *
     * @param gameUrn The Uniform Resource Name (URN) of the game to subscribe to.
     * @return A [AmaliaResult] containing the result of the subscription attempt.
     *         Returns [AmaliaResult.Success] if the subscription was successful,
     *         or [AmaliaResult.Failure] otherwise.
     */
    suspend fun subscribe(gameUrn: String): AmaliaResult<Unit> =
        runIfPushEnabled {
            // Subscribing passes the Games namespace, while unsubscribing passes only the URN.
            pushSubscriptionProvider.subscribe(
                urn = MCDPGTagUrn(gameUrn),
                namespace = MCDPGPushSubscriptionNamespace.Games,
            ).toAmaliaResult()
        }

    /**
     * Unsubscribes the user from push notifications for the given game.
     *
     * This function will only attempt an unsubscription if the `isPushNotificationSubscriptionEnabled`
     * setting in the provided [settings] is `true`. If push notification subscriptions are disabled,
     * this function will immediately return a failure result.
     *
     * @param gameUrn The Uniform Resource Name (URN) of the game to unsubscribe from.
     * @return A [AmaliaResult] containing the result of the unsubscription attempt.
     *         Returns [AmaliaResult.Success] if the unsubscription was successful,
     *         or [AmaliaResult.Failure] otherwise.
     */
    suspend fun unsubscribe(gameUrn: String): AmaliaResult<Unit> =
        runIfPushEnabled {
            pushSubscriptionProvider.unsubscribe(
                urn = MCDPGTagUrn(gameUrn),
            ).toAmaliaResult()
        }
}

package nl.garnolin.mcdpg.amalia.push.provider.data

/**
 * The outcome of a push subscription call of the host app's MCDPGPushSubscriptionProvider.
 */
public sealed interface MCDPGPushSubscriptionResult<out T> {
    public data class Success<out T>(val value: T) : MCDPGPushSubscriptionResult<T>

    public data class Failure(val e: Throwable) : MCDPGPushSubscriptionResult<Nothing>
}

/*
 * Chaining helpers on a subscription result. Each runs its block only for the matching case and
 * returns the same result, so calls can be chained.
 */
@file:JvmName("MCDPGPushSubscriptionResultKt")

package nl.garnolin.mcdpg.amalia.push.provider.data

public inline fun <T> MCDPGPushSubscriptionResult<T>.onSuccess(block: () -> Unit): MCDPGPushSubscriptionResult<T> {
    if (this is MCDPGPushSubscriptionResult.Success) {
        block()
    }
    return this
}

public inline fun <T> MCDPGPushSubscriptionResult<T>.onFailure(block: (Throwable) -> Unit): MCDPGPushSubscriptionResult<T> {
    if (this is MCDPGPushSubscriptionResult.Failure) {
        block(e)
    }
    return this
}

package be.pellatix.advertising.banner.config

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import privivan.PrivivanInitializer
import kotlin.coroutines.resume

/**
 * Starts the ad network SDKs that the init config names. Only the Privivan (Xandr) SDK has a start
 * of its own; the header bidders are warmed up by HeaderBiddingDispatcher.
 */
class SdksInitializer {

    /** Whether the Privivan SDK reported a successful start; false until it does. */
    @Volatile
    var privivanInitialised: Boolean = false
        private set

    /**
     * Returns once every started SDK has reported back. A config without a Privivan member id
     * starts nothing.
     */
    suspend fun initialise(context: Application, config: InitConfig, scope: CoroutineScope) {
        val memberId = config.privivan?.memberId ?: return
        privivanInitialised = suspendCancellableCoroutine { continuation ->
            PrivivanInitializer(memberId, context) { success ->
                if (continuation.isActive) continuation.resume(success)
            }
        }
    }
}

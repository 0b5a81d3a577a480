/*
 * Initializes the Xandr SDK for one member ID on the main looper and passes the success flag to
 * the given callback.
 */
package privivan

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appnexus.opensdk.XandrAd

class PrivivanInitializer(
    memberId: Int,
    context: Context,
    onInitialised: (Boolean) -> Unit,
) {

    init {
        // Posting defers initialization until after the constructor returns, even when the object
        // is built on the main thread.
        Handler(Looper.getMainLooper()).post {
            initSdk(memberId, context, onInitialised)
        }
    }

    private fun initSdk(memberId: Int, context: Context, onInitialised: (Boolean) -> Unit) {
        XandrAd.init(
            memberId,
            context,
            true,
            false,
        ) { initSuccess ->
            invokeCallback(onInitialised, initSuccess)
        }
    }

    private fun invokeCallback(onInitialised: (Boolean) -> Unit, initSuccess: Boolean) {
        onInitialised.invoke(initSuccess)
    }
}

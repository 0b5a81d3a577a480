package deferred

import android.app.Activity
import android.net.Uri
import com.facebook.applinks.AppLinkData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The deep link that an ad brought a reader in with before the app was installed (a Facebook
 * deferred app link): the flow emits it, if there is one, and completes.
 */
class DeferredDeepLinkProvider {

    fun deepLinks(activity: Activity): Flow<Uri> = callbackFlow {
        AppLinkData.fetchDeferredAppLinkData(activity.applicationContext) { appLinkData ->
            appLinkData?.targetUri?.let { trySend(it) }
            close()
        }
        awaitClose()
    }
}

/*
 * Declares how a push payload is handed over for display, given a Context.
 */
package push

import android.content.Context
import com.pritefen.deeplink.PushPayload

interface PushNotifier {
    fun show(context: Context, data: PushPayload)
}

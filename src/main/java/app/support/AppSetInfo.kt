/*
 * Fetches the Play services app set ID asynchronously; both fields stay null until the success
 * listener runs, and remain null if the lookup fails.
 */
package app.support

import android.content.Context
import com.google.android.gms.appset.AppSet

class AppSetInfo(context: Context) {
    var appSetId: String? = null
    var scope: Int? = null

    init {
        val client = AppSet.getClient(context)
        client.appSetIdInfo.addOnSuccessListener { info ->
            appSetId = info.id
            scope = info.scope
        }
    }
}

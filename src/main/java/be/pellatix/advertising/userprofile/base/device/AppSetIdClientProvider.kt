/*
 * Hands out the Play services app set id client for a context, so callers can substitute it.
 */
package be.pellatix.advertising.userprofile.base.device

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient

internal class AppSetIdClientProvider {
    fun provide(context: Context): AppSetIdClient {
        return AppSet.getClient(context)
    }
}

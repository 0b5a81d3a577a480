/*
 * Wraps the Play services advertising id lookup behind a replaceable factory and copies the
 * fetched id and tracking flag into mutable fields.
 */
package be.pellatix.advertising.userprofile.base.device

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdvertisingInfo(
    val advertisingIdClientInfoFactory: (Context) -> AdvertisingIdClient.Info = {
        AdvertisingIdClient.getAdvertisingIdInfo(it)
    }
) {
    var advertisingId: String? = null

    // Defaults to true, so a read before a successful fetch treats tracking as limited.
    var isLimitAdTrackingEnabled: Boolean = true

    fun fetch(context: Context) {
        val advertisingInfo = advertisingIdClientInfoFactory(context)
        isLimitAdTrackingEnabled = advertisingInfo.isLimitAdTrackingEnabled
        advertisingId = advertisingInfo.id
    }
}

/*
 * Starts the comScore analytics SDK, optionally labelled with a shortened hash of the device
 * advertising ID. nbIdfa reads that ID off the main thread, and start registers the publisher
 * client and persistent labels before calling Analytics.start.
 */
package app.analytics.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pritefen.extension.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ComScoreAnalytics(private val context: Context) {

    open suspend fun nbIdfa(): String? {
        return withContext(Dispatchers.IO) {
            // The advertising ID lookup blocks, so it runs on the IO dispatcher; a null ID makes
            // the whole chain return null.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id?.md5()?.substring(0, 16)
        }
    }

    open fun startWithoutIdfa() {
        start(null)
    }

    open fun start(advertisementId: String?) {
        val publisherConfiguration = PublisherConfiguration.Builder()
            .publisherId("YOUR_PUBLISHER_ID")
            .secureTransmission(true)
            .httpRedirectCaching(false)
            .build()
        Analytics.getConfiguration().addClient(publisherConfiguration)
        Analytics.getConfiguration().setPersistentLabel("ns_site", "total")
        if (advertisementId != null) {
            // The nb_idfa label is set only for a non-null ID, which is how startWithoutIdfa omits
            // it.
            Analytics.getConfiguration().setPersistentLabel("nb_idfa", advertisementId)
        }
        Analytics.start(context)
    }
}

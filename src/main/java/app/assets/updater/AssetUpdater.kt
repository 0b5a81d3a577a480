/*
 * Keeps a locally stored asset file in step with a remote copy. maybeUpdateAssets reads the URL
 * from config and sends a HEAD request to read the Last-Modified header. Only when the remote file
 * is more than 120 seconds newer than the stored timestamp does it download, save and reload the
 * file, then record the new timestamp and notify. Both requests are wrapped in
 * suspendCancellableCoroutine and answered through ContinuationCallback. Every failure is logged
 * and swallowed.
 */
package app.assets.updater

import android.content.Context
import app.assets.storage.AssetStorage
import app.http2.CancelCallback
import app.http2.ContinuationCallback
import app.http2.Response2
import app.httpclient.HttpClient2
import app.httpclient.Request2
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import melsadex.config.MelsadexConfigManager
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.remoteConfig.model.LibJSEndpoint
import tv.melsadex.sdk.utils.sumologger.SumoLogger

object AssetUpdater {

    /**
     * Downloads the whole file with a 10 s timeout and streams the body into AssetStorage. It
     * returns the date from this same GET response, so the stored timestamp describes the bytes
     * actually saved. The use block closes the response on every path, including the throw for an
     * unsuccessful code.
     */
    @Throws(FileNotFoundException::class)
    private suspend fun fetchAndUpdateAsset(context: Context, assetsUrl: String): Date = suspendCancellableCoroutine<Response2> { cont ->
        val client = HttpClient2().apply { setTimeout(10000, TimeUnit.MILLISECONDS) }
        val request = Request2.Builder()
            .url(assetsUrl)
            .headers(mapOf("Content-Encoding" to "br"))
            .build()
        val networkRequest = client.newCall(request)
        // Registered before enqueue, so the cancellation handler is already in place if the
        // coroutine is cancelled while the call is in flight.
        cont.invokeOnCancellation(CancelCallback(networkRequest))
        networkRequest.enqueue(ContinuationCallback(cont))
    }.use { getAssetsNetworkResponse ->
        if (!getAssetsNetworkResponse.isSuccessful()) {
            throw RuntimeException("Unable to fetch the Asset file, response not successful: code " + getAssetsNetworkResponse.code())
        }

        AssetStorage.saveAsset(context, getAssetsNetworkResponse.body().inputStream())
        parseLastModifiedDate(getAssetsNetworkResponse)
    }

    /**
     * A cheap freshness check: a HEAD request with a 2 s timeout reads only the headers, without
     * the body.
     */
    private suspend fun fetchAssetLastModifiedDate(assetsUrl: String): Date = suspendCancellableCoroutine<Response2> { cont ->
        val client: HttpClient2 = HttpClient2().apply { setTimeout(2000, TimeUnit.MILLISECONDS) }
        val request = Request2.Builder()
            .url(assetsUrl)
            .head()
            .build()
        val networkRequest = client.newCall(request)
        cont.invokeOnCancellation(CancelCallback(networkRequest))
        networkRequest.enqueue(ContinuationCallback(cont))
    }.use { headNetworkResponse ->
        if (!headNetworkResponse.isSuccessful()) {
            throw RuntimeException("Unable to fetch the Asset file HEAD, response not successful: code " + headNetworkResponse.code())
        }

        parseLastModifiedDate(headNetworkResponse)
    }

    /**
     * Throws when the header is missing or blank. An unparsable value makes parse throw a
     * ParseException.
     */
    private fun parseLastModifiedDate(headResponse: Response2): Date {
        val lastModifiedHeader: String? = headResponse.header("Last-Modified")

        if (lastModifiedHeader.isNullOrBlank()) {
            throw RuntimeException("Unexpected missing Last-Modified header")
        }

        // Locale.US lets English day and month names parse whatever the device locale is. Each
        // call builds a new formatter, so no formatter instance is shared between calls.
        val asssetDateParser: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        asssetDateParser.timeZone = TimeZone.getTimeZone("GMT")
        return asssetDateParser.parse(lastModifiedHeader)!!
    }

    /**
     * A null endpoint or URL fails at the !! with a NullPointerException, which the catch below
     * absorbs.
     */
    @JvmSynthetic
    suspend fun maybeUpdateAssets(
        context: Context,
        sumoLogger: SumoLogger?
    ) {
        try {
            val endpoint: LibJSEndpoint? = MelsadexConfigManager.getConfig(context).c()
            val assetsUrl: String = endpoint?.a()!!
            val lastModifiedDate = fetchAssetLastModifiedDate(assetsUrl)

            // Skip the download when the remote file is at most two minutes newer than the stored one
            if (lastModifiedDate.time / 1000 - AssetStorage.getLastModifiedTimestamp(context) <= 120) {
                MelsadexLog.d(TAG, "lib-js up to date")
                return
            }

            MelsadexLog.d(TAG, "lib-js is outdated, starting update")

            val assetPublishedAt = fetchAndUpdateAsset(context, assetsUrl)
            AssetStorage.reloadAssets(context)
            // The timestamp is written only after the save and the reload succeed. If either one
            // throws, the old value stays and the next call tries again.
            AssetStorage.setLastModifiedTimestamp(context, assetPublishedAt.time / 1000)
            AssetStorage.notifyAssetsUpdated(context)
        } catch (exception: Exception) {
            MelsadexLog.w(TAG, "Unable to update assets", exception)
            sumoLogger?.j("maybeUpdateAssets", "Unable to update assets", exception)
        }
    }

    private const val TAG = "AssetUpdater"
}

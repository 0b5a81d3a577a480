/*
 * Fetches the Android SDK config JSON from a fixed static host through a Retrofit adapter, on the
 * IO dispatcher and under a timeout. Any exception, including the timeout, is logged, counted in
 * MetricsService and turned into null, so callers must handle a missing config.
 */
package be.garnolin.privacy.privacygatesdk.client.config

import android.util.Log
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ConfigClient(
    private val timeout: Long = 10000L,
    private val metricsService: MetricsService
) {
    private val baseUrl = "https://sdk-config-static.example"
    private val configClientAdapter = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient().newBuilder().build())
        .build()
        .create(ConfigClientAdapter::class.java)

    suspend fun fetch(): FetchConfigResponse? = try {
        withContext(Dispatchers.IO) {
            withTimeout(timeout) {
                configClientAdapter.fetchConfig()
            }
        }
    } catch (e: Exception) {
        Log.w("PRIVACY_GATE_SDK", "error fetching external config", e)
        // The caught exception is passed along with the error code.
        metricsService.countError(ErrorMessage.FAILED_TO_FETCH_SDK_CONFIG, e)
        null
    }
}

/*
 * Reports SDK errors to a remote metrics endpoint without blocking the caller. sendErrorMetric
 * starts a coroutine on the IO dispatcher. It builds a PostMetricsBody from the error, the
 * integrator id, the SDK version and the device info, and posts it through a Retrofit adapter that
 * is built once per client.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

import android.util.Log
import be.garnolin.privacy.privacygatesdk.exceptionHandler
import be.garnolin.privacy.privacygatesdk.observability.SdkVersion
import be.garnolin.privacy.privacygatesdk.observability.deviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MetricsClient internal constructor(private val integratorId: String) {

    private val baseUrl = "https://consent-gate.example"

    private val metricsClientAdapter: MetricsClientAdapter = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient().newBuilder().build())
        .build()
        .create(MetricsClientAdapter::class.java)

    internal fun sendErrorMetric(errorMessage: ErrorMessage, errorType: ErrorType, errorDetails: String) {
        // Each call makes its own scope, so nothing here tracks or cancels the job, and the caller
        // returns at once.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            try {
                val body = PostMetricsBody(
                    errorMessage.value,
                    errorDetails,
                    errorType,
                    integratorId,
                    SdkVersion.value,
                    deviceInfo.mobileOsVersion,
                    deviceInfo.androidApiLevel,
                    deviceInfo.device
                )

                metricsClientAdapter.sendMetrics(body)

            } catch (e: Exception) {
                // Failures are logged and dropped, with no retry.
                Log.e(LOG_TAG, "Sending error metrics failed", e)
            }
        }
    }
}

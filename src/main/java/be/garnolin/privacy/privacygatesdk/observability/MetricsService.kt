package be.garnolin.privacy.privacygatesdk.observability

import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorMessage
import be.garnolin.privacy.privacygatesdk.client.metrics.ErrorType
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient

/**
 * Counts the SDK's errors by sending each as a non-fatal error metric.
 */
internal class MetricsService(private val metricsClient: MetricsClient) {

    fun countError(errorMessage: ErrorMessage, throwable: Throwable? = null) {
        metricsClient.sendErrorMetric(errorMessage, ErrorType.NON_FATAL, throwable?.toString() ?: "")
    }
}

/*
 * Retrofit interface that posts one metrics body per call, converted to JSON.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

import retrofit2.http.Body
import retrofit2.http.POST

interface MetricsClientAdapter {

    @POST("/api/metrics")
    suspend fun sendMetrics(@Body metrics: PostMetricsBody)

}

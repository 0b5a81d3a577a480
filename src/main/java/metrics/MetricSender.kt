/*
 * Sends queued metrics in batches. a() polls up to metricsBatchSize metrics, groups them into one
 * MetricRequest per mediation id and sends each request through MetricApi. A metric leaves the
 * pending list only after its request is sent, so unsent metrics are offered back to the queue.
 */
package metrics

import com.criteo.publisher.Q0_2
import com.criteo.publisher.csm.Metric
import com.criteo.publisher.csm.MetricRequest
import config.BuildConfigWrapper
import criteo.MetricApi
import java.io.IOException
import mediation.MediationType

internal class MetricSender(
  private val queue: MetricQueue,
  private val api: MetricApi,
  private val buildConfigWrapper: BuildConfigWrapper
) : Q0_2() {

  /**
   * Buckets metrics by mediation id and uses MediationType.FALLBACK's id when f() gives null, so
   * metrics with no id share one request.
   */
  private fun Collection<Metric>.groupByRequest(): Map<MetricRequest, List<Metric>> {
    val bundleVersion = buildConfigWrapper.sdkVersion
    val metricsByMediationType = mutableMapOf<Int, MutableList<Metric>>()
    for (metric in this) {
      val mediationId = metric.f() ?: MediationType.FALLBACK.id
      metricsByMediationType.getOrPut(mediationId) { mutableListOf() }.add(metric)
    }

    return metricsByMediationType.entries.associate { (mediationId, metrics) ->
      MetricRequest(metrics, bundleVersion, mediationId) to metrics
    }
  }

  private fun Collection<Metric>.requeueMetrics() {
    forEach { metric -> queue.offer(metric) }
  }

  @Throws(IOException::class)
  override fun a() {
    val metricRequest = queue.poll(buildConfigWrapper.metricsBatchSize)
    if (metricRequest.isEmpty()) {
      return
    }

    val metricsPending = metricRequest.toMutableList()

    try {
      for ((request, metrics) in metricRequest.groupByRequest()) {
        api.sendMetricRequest(request)
        metricsPending.removeAll(metrics)
      }
    } finally {
      if (metricsPending.isNotEmpty()) {
        metricsPending.requeueMetrics()
      }
    }
  }

}

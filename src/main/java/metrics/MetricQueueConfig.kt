/*
 * Supplies the metric queue settings. Capacity, size limit and file name are read from
 * BuildConfigWrapper on every access rather than cached, while metricClass is fixed.
 */
package metrics

import com.criteo.publisher.csm.Metric
import config.BuildConfigWrapper

internal open class MetricQueueConfig(
  private val buildConfigWrapper: BuildConfigWrapper
) : QueueConfig<Metric> {

  override val metricClass: Class<Metric> = Metric::class.java

  override val capacity: Int
    get() = buildConfigWrapper.csmQueueCapacity

  override val sizeLimit: Int
    get() = buildConfigWrapper.csmQueueSizeLimit

  override val queueFilename: String
    get() = buildConfigWrapper.csmQueueFilename
}

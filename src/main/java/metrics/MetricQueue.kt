/*
 * Gives QueueBackend<Metric> its own metric queue type. ForwardingMetricQueue adapts any such
 * backend to it by passing size, offer and poll through unchanged.
 */
package metrics

import com.criteo.publisher.csm.Metric

internal interface MetricQueue : QueueBackend<Metric> {

    /**
     * Passes every call on to [delegate].
     */
    class ForwardingMetricQueue(private val delegate: QueueBackend<Metric>) : MetricQueue {
        override fun size() = delegate.size()

        override fun offer(element: Metric) = delegate.offer(element)

        override fun poll(atMost: Int) = delegate.poll(atMost)
    }

}

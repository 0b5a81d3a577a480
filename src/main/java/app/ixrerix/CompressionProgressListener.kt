/*
 * Receives transcoding progress and completion but ignores both.
 */
package app.ixrerix

import bidding.ProgressListener

class CompressionProgressListener : ProgressListener {
    override fun onPercentChanged(percent: Float) {
    }

    override fun onDone() {
    }
}

/*
 * Receives progress as a fraction from 0 to 1, and a completion signal.
 */
package bidding

import androidx.annotation.FloatRange

interface ProgressListener {

    fun onPercentChanged(@FloatRange(from = 0.0, to = 1.0) percent: Float)

    fun onDone()
}

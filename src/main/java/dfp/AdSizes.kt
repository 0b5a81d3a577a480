/*
 * Converts a Size2 into an AdSize with the same width and height.
 */
package dfp

import app.ads.Size2
import com.google.android.gms.ads.AdSize

internal fun Size2.toAdSize() = AdSize(width, height)

/*
 * Provides an empty LinearLayout that is declared a LifecycleObserver but adds no children or
 * lifecycle callbacks; create builds one from a context with default attributes and style.
 */
package be.pellatix.advertising.banner.omsdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleObserver

// Placeholder view without any content.
internal class OpenMeasurementAd
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        fun create(context: Context) = OpenMeasurementAd(context)
    }
}

/*
 * Card view that takes its corner radius in dp and converts it to pixels, ignoring calls within
 * 0.5 dp of the last applied value; starting at -1 lets a first value of 0 apply.
 */
package nl.garnolin.mcdpg.amalia.ui.motioncardview

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import nl.garnolin.mcdpg.amalia.core.ext.dp

import kotlin.math.abs

class MCDPGMotionCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    var previousRadius = -1f

    fun setRadiusDp(radiusDp: Float) {
        if (abs(previousRadius - (radiusDp)) > MINIMUM_RADIUS_CHANGE) {
            previousRadius = radiusDp
            radius = radiusDp.dp(context)
        }
    }

    companion object {
        private const val MINIMUM_RADIUS_CHANGE = 0.5
    }
}

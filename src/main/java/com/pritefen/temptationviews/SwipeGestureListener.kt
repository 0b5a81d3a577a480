/*
 * Reduces GestureDetector callbacks to a single onSwipe call with one of four directions.
 * Subclasses implement only onSwipe. Only onFling acts: it turns the fling's start and end points
 * into an angle in degrees, then maps that angle to a direction.
 */
package com.pritefen.temptationviews

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

abstract class SwipeGestureListener : GestureDetector.OnGestureListener {

    abstract fun onSwipe(direction: SwipeDirection): Boolean

    enum class SwipeDirection {
        up, down, left, right;

        companion object {
            private fun isInRange(angle: Double, init: Float, end: Float) = angle >= init && angle < end
            /**
             * Ranges are half-open, so 45 counts as up and 135 to 225 falls through to left.
             */
            fun fromAngle(angle: Double): SwipeDirection {
                return when {
                    isInRange(angle, 45f, 135f) -> up
                    isInRange(angle, 0f, 45f) || isInRange(angle, 315f, 360f) -> right
                    isInRange(angle, 225f, 315f) -> down
                    else -> left
                }
            }
        }
    }

    private fun angleBetween(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // The y difference is start minus end because screen y grows downward. For a straight
        // upward drag, atan2 returns 90 degrees; adding 180 twice gives 450, and mod 360 brings it
        // back to 90, which is up.
        val rad = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI
        return (rad * 180 / Math.PI + 180) % 360
    }

    private fun directionOf(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        val angle = angleBetween(x1, y1, x2, y2)
        return SwipeDirection.fromAngle(angle)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A null start event is treated as starting at the origin (0, 0).
        val direction = directionOf(e1?.x ?: 0f, e1?.y ?: 0f, e2.x, e2.y)

        return onSwipe(direction)
    }
}

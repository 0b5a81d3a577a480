/*
 * Keeps max, progress and the buffered position as plain values, and maps each one to an x
 * coordinate through xOf. Drawing and touch handling share that mapping, so the thumb lands under
 * the finger. Every setter calls invalidate, so the next frame redraws. A touch starts tracking,
 * seeks on every move, then seeks once more and stops. Each seek sets progress and reports it to
 * the listener as made by the user.
 */
package nl.garnolin.mcdpg.amalia.ui.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The players' seek bar: a track with the buffered part, the played part and a thumb, in the
 * player's positions (milliseconds). Dragging it moves the progress and tells the listener.
 */
class MCDPGSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var max: Long = 0
        set(value) {
            field = value.coerceAtLeast(0)
            invalidate()
        }

    var progress: Long = 0
        set(value) {
            // Clamping happens only at assignment, so set max before progress. xOf caps the drawn
            // position either way.
            field = value.coerceIn(0, max)
            invalidate()
        }

    /**
     * No clamp here; xOf keeps the buffered bar inside the track when it is drawn.
     */
    var secondaryProgress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var listener: OnSeekChangeListener? = null
    private var roundedCorners = false
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val rect = RectF()

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    fun setRoundedCorners(rounded: Boolean) {
        roundedCorners = rounded
        invalidate()
    }

    /**
     * The thumb's, the played part's, the buffered part's and the track's colours.
     */
    fun setColors(thumb: Int, progress: Int, secondary: Int, track: Int) {
        thumbPaint.color = thumb
        progressPaint.color = progress
        secondaryPaint.color = secondary
        trackPaint.color = track
        invalidate()
    }

    /**
     * Both sizes are in pixels for a 3dp track and a 6dp thumb radius. At density 2 they come to
     * 6px and 12px.
     */
    private val trackHeight get() = resources.displayMetrics.density * 3
    private val thumbRadius get() = resources.displayMetrics.density * 6

    private fun xOf(value: Float): Float {
        // The track is inset by the thumb radius so the thumb never gets clipped at either end.
        // For example, with width 200, no padding and radius 12, the track starts at 12 and spans
        // 176, so 250 of max 1000 maps to 12 + 44 = 56.
        val start = paddingLeft + thumbRadius
        val width = (width - paddingRight - thumbRadius) - start
        // With max 0, every value maps to the start, which avoids dividing by zero.
        val fraction = if (max > 0) (value / max).coerceIn(0f, 1f) else 0f
        return start + width * fraction
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val corner = if (roundedCorners) trackHeight / 2 else 0f
        fun bar(end: Float, paint: Paint) {
            rect.set(xOf(0f), centerY - trackHeight / 2, end, centerY + trackHeight / 2)
            canvas.drawRoundRect(rect, corner, corner, paint)
        }
        // The bars are drawn back to front: the track, then the buffered part, then the played
        // part, then the thumb on top.
        bar(xOf(max.toFloat()), trackPaint)
        bar(xOf(secondaryProgress), secondaryPaint)
        bar(xOf(progress.toFloat()), progressPaint)
        canvas.drawCircle(xOf(progress.toFloat()), centerY, thumbRadius, thumbPaint)
    }

    private fun seekTo(x: Float) {
        val start = xOf(0f)
        val end = xOf(max.toFloat())
        // This inverts xOf. A finger at x = 56 in the example above gives 0.25, so progress
        // becomes 250. A touch left of the start gives 0.
        val fraction = if (end > start) ((x - start) / (end - start)).coerceIn(0f, 1f) else 0f
        // toLong truncates, so progress rounds down.
        progress = (max * fraction).toLong()
        listener?.onSeeking(SeekParams(this, progress, true))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                seekTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> seekTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                seekTo(event.x)
                listener?.onStopTrackingTouch(this)
            }
        }
        // Consuming every event from ACTION_DOWN onward keeps the moves and the ACTION_UP coming
        // to this view. When disabled, it returns false so the touch passes to other views.
        return true
    }
}

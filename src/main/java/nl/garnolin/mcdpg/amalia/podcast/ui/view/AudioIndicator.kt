/*
 * Draws an audio level indicator as a row of rounded vertical bars. While started, a repeating
 * animator feeds a completion value between 0.1 and 0.8 into calculate, which stores it and
 * redraws. Even-index bars grow with completion and odd-index bars shrink. When stopped, each bar
 * is drawn as a dot. Bar count, width, color and frame timing come from XML attributes, with
 * defaults when none are given.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.ui.anim.ValueAnimatorKtCompat
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

public class AudioIndicator @JvmOverloads constructor(
    context: Context,
    public val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    public val ANIMATED_VALUES: ArrayList<Float> = arrayListOf(0.1f, 0.5f, 0.1f, 0.9f, 0.1f, 0.5f)
    /**
     * Number of bars; the width is split into this many equal slots, one bar centred in each.
     */
    public var lineInstances: Int = 3

    private var isStarted = false

    // In progress percentage
    private var completion: Float = 0f
    public var lineWidth: Float = 20f
    public var lineColor: Int = Color.WHITE
    /**
     * Time per animation keyframe; start multiplies it by 30 for one pass.
     */
    public var animationDuration: Long = 50L
    /**
     * Lower bound on bar height so bars never collapse, applied as a half-height of 10.
     */
    private val minLineHeight = 20f

    /**
     * The fallback values match the field initializers; recycle releases the TypedArray after
     * reading.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.AudioIndicator).apply {
                lineInstances = getInt(R.styleable.AudioIndicator_mcdpg_lines, 3)
                animationDuration = getInt(R.styleable.AudioIndicator_mcdpg_animationDuration, 50).toLong()
                lineWidth = getDimension(R.styleable.AudioIndicator_mcdpg_lineWidth, 20.0f)
                lineColor = getColor(R.styleable.AudioIndicator_mcdpg_lineColor, Color.WHITE)
                recycle()
            }
        }
    }

    private var animator: ValueAnimator? = null

    private val centerY: Float
        get() = height.toFloat() / 2

    private val maxLineHeight: Float
        get() = height.toFloat()

    /**
     * Called by the animator on each frame.
     */
    public fun calculate(completion: Float) {
        this.completion = completion
        invalidate()
    }

    /**
     * A new Paint is built on every access, so a lineColor change shows on the next draw.
     */
    public val linePaint: Paint
        get() = Paint().apply {
            color = lineColor
            isAntiAlias = true
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            val xOffset = width.toFloat() / lineInstances
            val halvedMaxLineHeight = maxLineHeight / 2
            val halvedMinLineHeight = minLineHeight / 2
            // With height 100 and completion 0.3, the max half-height is 50, so the growing half
            // is max(15, 10) = 15 and the shrinking half is max(35, 10) = 35.
            val halvedMaxLineHeightPlusInProgress = max(halvedMaxLineHeight * completion, halvedMinLineHeight)
            val halvedMaxLineHeightMinusInProgress = max(halvedMaxLineHeight - (halvedMaxLineHeight * completion), halvedMinLineHeight)

            for (i in 0 until lineInstances) {
                // A sine over the bar position varies the bar heights; with 3 bars, bar 0 gets
                // sin(3π/4) ≈ 0.707.
                val yFractionOffset = ((i + 1f) / (lineInstances + 1)).toFloat()
                val yOffset = sin(PI * lineInstances * yFractionOffset).toFloat()
                // Centres the bar in its slot: width 300, 3 bars, lineWidth 20 gives x = 0 + 50 −
                // 10 = 40 for bar 0.
                val x = (i * xOffset) + (xOffset / 2) - lineWidth / 2
                if (isStarted) {
                    if (i % 2 != 0) {
                        drawRoundRect(
                            x,
                            (centerY + (yOffset * halvedMaxLineHeightMinusInProgress)),
                            x + lineWidth,
                            centerY - (yOffset * halvedMaxLineHeightMinusInProgress),
                            lineWidth * 2,
                            lineWidth * 2,
                            linePaint,
                        )
                    } else {
                        drawRoundRect(
                            x,
                            centerY + (yOffset * halvedMaxLineHeightPlusInProgress),
                            (x) + lineWidth,
                            centerY - (yOffset * halvedMaxLineHeightPlusInProgress),
                            lineWidth * 2,
                            lineWidth * 2,
                            linePaint,
                        )
                    }
                } else {
                    // When stopped, each bar becomes a dot of diameter lineWidth on the vertical
                    // centre.
                    drawCircle(x + lineWidth / 2, centerY, lineWidth / 2, linePaint)
                }
            }
        }
    }

    public fun setPaintColor(@ColorInt color: Int) {
        lineColor = color
        invalidate()
    }

    /**
     * Builds 31 keyframes from a random ninth, plus 0.1 on even steps or minus 0.1 on odd steps,
     * clamped to 0.1..0.8, so a 9/9 roll becomes 0.8 and a 1/9 roll on an odd step becomes 0.1.
     */
    public fun start() {
        val animatedRandomValues = arrayListOf<Float>()
        for (i in 0..30) {
            val mod = if (i % 2 == 0) 0.1 else -0.1
            val keyframe = (1..9).random() / 9.0 + mod
            animatedRandomValues.add(max(0.1, min(0.8, keyframe)).toFloat())
        }

        // With the default of 50, one pass lasts 1500 ms.
        val duration = 30L * animationDuration

        // A second start while running does nothing, so the running animation continues.
        if (!isStarted) {
            animator?.cancel()
            animator = ValueAnimatorKtCompat.ofFloat(animatedRandomValues.toFloatArray())?.apply {
                this.duration = duration
                this.addUpdateListener { animator ->
                    val value = animator.animatedValue as? Float ?: 0f
                    calculate(value)
                }
                // Plays forward and then back through the keyframes, without end, until stop
                // cancels it.
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            animator?.start()
            isStarted = true
        }
    }

    /**
     * Clears isStarted and invalidates so the next draw shows dots, and drops the animator so a
     * later start builds a new one.
     */
    public fun stop() {
        animator?.cancel()
        isStarted = false
        animator = null

        invalidate()
    }
}

/*
 * Draws its own GradientDrawable background, whose corner radius follows the chosen Shape.
 * setCornerRadius records the shape and either animates the radius or sets it at once.
 * onSizeChanged recomputes the radius after layout, so an oval stays round when the size changes.
 * The shape field and the single animator are the state that these two paths share.
 */
package nl.garnolin.mcdpg.amalia.common.view.morphingbutton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A button whose background changes between an oval and a rounded rectangle, optionally animated.
 * The background keeps the colour the layout gives it.
 */
public class MorphingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    public sealed class Shape {
        /** Corners as round as the button's smaller side allows. */
        public object Oval : Shape()

        public data class RoundedCorners(val radiusPx: Float) : Shape()
    }

    private val shapeDrawable = GradientDrawable().apply {
        // Reads the background at construction, before init replaces it with this drawable; a
        // background that is not a plain colour falls back to white.
        setColor((background as? ColorDrawable)?.color ?: Color.WHITE)
    }

    /**
     * Starts as Oval, so a button that is never set is fully rounded once it is laid out.
     */
    private var shape: Shape = Shape.Oval
    private var animator: ValueAnimator? = null

    init {
        isClickable = true
        background = shapeDrawable
    }

    public fun setCornerRadius(shape: Shape, animate: Boolean) {
        this.shape = shape
        // Cancelling first keeps an earlier animation from overwriting the new radius.
        animator?.cancel()
        val target = radiusOf(shape)
        // Before layout, width and height are 0, so an oval target would be 0. In that case the
        // radius is set directly, and onSizeChanged corrects it later.
        if (animate && isLaidOut) {
            // Starts from the current radius, so a morph that interrupts another carries on from
            // where it was.
            animator = ValueAnimator.ofFloat(shapeDrawable.cornerRadius, target).apply {
                duration = ANIMATION_DURATION_MS
                addUpdateListener { shapeDrawable.cornerRadius = it.animatedValue as Float }
                start()
            }
        } else {
            shapeDrawable.cornerRadius = target
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // While an animation runs, it owns the radius; otherwise a size change recomputes it, so
        // an oval of 120 by 48 px gets 24.
        if (animator?.isRunning != true) shapeDrawable.cornerRadius = radiusOf(shape)
    }

    private fun radiusOf(shape: Shape): Float = when (shape) {
        Shape.Oval -> minOf(width, height) / 2f
        is Shape.RoundedCorners -> shape.radiusPx
    }

    private companion object {
        const val ANIMATION_DURATION_MS = 200L
    }
}

package nl.garnolin.mcdpg.amalia.ui.anim

import android.animation.ValueAnimator

/**
 * ValueAnimator's factories for callers that hold their values in an array.
 */
object ValueAnimatorKtCompat {
    fun ofFloat(values: FloatArray): ValueAnimator? = ValueAnimator.ofFloat(*values)
}

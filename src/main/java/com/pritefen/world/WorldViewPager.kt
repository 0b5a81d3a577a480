/*
 * ViewPager that can play a cube hint animation. restartCubeAnimator begins a fake drag and runs a
 * ValueAnimator that moves the pager on each update; the fake drag ends when the animation ends or
 * is cancelled. A real touch during the animation sets isDragging, and the next update then
 * cancels it. While cubeEnabled is false, touches are not intercepted, so swiping is off. With
 * more than one page, CubeEffectToggle drives cubeEnabled through a subscription that
 * disposeSubscriptions releases. The first non-null page transformer is kept.
 */
package com.pritefen.world

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator

import androidx.viewpager.widget.ViewPager

import cube.CubeEffectToggle

import io.reactivex.disposables.CompositeDisposable

class WorldViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Holds the first non-null transformer passed to either setPageTransformer overload; later
     * calls never replace it.
     */
    private var primaryPageChangeListener: ViewPager.PageTransformer? = null
    private var cubeAnimator: ValueAnimator? = null
    private var isDragging = false
    private val disposables = CompositeDisposable()
    private var cubeEnabled = true
    private var pageCount = 0

    init {
        // Counts the comma-separated entries of a fixed string, giving 5.
        pageCount = "NWS,REG,VID,FUN,TOP".split(",").size

        // With a single page the toggle is never subscribed, and cubeEnabled stays false for good.
        if (pageCount > 1) {
            disposables.add(CubeEffectToggle.subscription.subscribe { enabled -> cubeEnabled = enabled })
        } else {
            cubeEnabled = false
        }
    }

    private fun createCubeAnimator(): ValueAnimator {
        // Runs from -0.7 to 0.8. The accelerate interpolator keeps values near -0.7 longer before
        // they rise.
        val animator = ObjectAnimator.ofFloat(-0.7f, 0.8f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // NO OP
            }

            override fun onAnimationEnd(animation: Animator) {
                // endFakeDrag is only valid while a fake drag is active, so it is guarded here and
                // in onAnimationCancel.
                if (isFakeDragging) {
                    try {
                        endFakeDrag()
                    } catch (e: NullPointerException) {
                        e.stackTrace
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (isFakeDragging) {
                    try {
                        endFakeDrag()
                    } catch (e: NullPointerException) {
                        e.stackTrace
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })

        animator.interpolator = AccelerateInterpolator()
        // Drags the pager by the animated offset; a touch during the animation cancels it
        animator.addUpdateListener {
            if (!isDragging) {
                // Each update drags by value × 12 pixels: -8.4 at the start and 9.6 at the end, so
                // the pager first shifts one way, then back.
                fakeDragBy((it.animatedValue as Float) * 12)

            } else {
                animator.cancel()
            }
        }
        // The whole hint lasts one second, 1000 ms.
        animator.duration = 1000L

        return animator
    }

    fun disposeSubscriptions() {
        disposables.dispose()
    }

    fun restartCubeAnimator() {
        if (pageCount > 1) {
            // Cancelling fires onAnimationCancel, which ends the old fake drag before a new one
            // begins. Resetting isDragging stops the new animator from cancelling itself on its
            // first update.
            cubeAnimator?.cancel()
            isDragging = false
            cubeAnimator = createCubeAnimator()
            // fakeDragBy needs an active fake drag, so the animator starts only when beginFakeDrag
            // succeeds.
            if (this.beginFakeDrag()) {
                cubeAnimator?.start()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Recorded on every intercepted touch. It is true when a touch arrives mid fake drag, and
        // that cancels the animator on its next update.
        isDragging = isFakeDragging

        // Returning false leaves touches to the children, so pages cannot be swiped by hand.
        if (!cubeEnabled) {
            return false
        }

        // An IllegalArgumentException from the base class is treated as not intercepting the
        // event.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Caches the first page transformer that is set
     */
    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: ViewPager.PageTransformer?) {
        super.setPageTransformer(reverseDrawingOrder, transformer)
        primaryPageChangeListener = primaryPageChangeListener ?: transformer
    }

    /**
     * The three-argument overload follows the same first-non-null rule for the cached transformer.
     */
    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: ViewPager.PageTransformer?, pageLayerType: Int) {
        super.setPageTransformer(reverseDrawingOrder, transformer, pageLayerType)
        primaryPageChangeListener = primaryPageChangeListener ?: transformer
    }
}

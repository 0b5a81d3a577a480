/*
 * Hosts a temporary toast-like view in a card. addToasterView adds the child, shows it with a
 * slide-in after one second and schedules it to hide after ten seconds. Hiding plays the same
 * animator in reverse, then removes the children and hides the card. An upward swipe on the child,
 * the auto-hide timer, or a dismissTemptationView broadcast received while attached can each
 * trigger it. Timers use the view's Handler, which is null while detached, so calls made then
 * schedule nothing.
 */
package com.pritefen.temptationviews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import com.pritefen.extension.dpToPx
import java.util.concurrent.TimeUnit

class ToasterContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val showDelayMillis = TimeUnit.SECONDS.toMillis(1)
    private val animationDurationMillis = TimeUnit.MILLISECONDS.toMillis(250)
    private val autoHideDelayMillis = TimeUnit.SECONDS.toMillis(10)

    private val animator: ObjectAnimator by lazy {
        // Slides from 100dp above to 75dp below its layout position; reverse plays this backwards.
        ObjectAnimator.ofFloat(this, "translationY", -resources.dpToPx(100f), resources.dpToPx(75f)).apply {
            duration = animationDurationMillis
            interpolator = AccelerateInterpolator()
        }
    }

    private val gestureDetector by lazy {
        GestureDetectorCompat(context, object : SwipeGestureListener() {
            override fun onSwipe(direction: SwipeDirection): Boolean {
                if (direction == SwipeDirection.up) {
                    hideToast()
                }

                // Every fling is consumed, not only upward ones.
                return true
            }
        })

    }

    private val safeHandler: Handler?
        get() = handler

    private val showRunnable = Runnable {
        visibility = View.VISIBLE
        animator.start()
    }

    private val autoHideRunnable = Runnable { hideToast() }

    init {
        // The card stays hidden until showRunnable runs.
        visibility = View.GONE
    }

    private val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hideIfVisible()
        }
    }

    private fun hideIfVisible() {
        // Broadcasts that arrive before the toast is shown are ignored.
        if (visibility == View.VISIBLE) {
            hideToast()
        }
    }

    private fun hideToast() {
        // Cancels pending timers so a hidden toast is not shown again or hidden a second time.
        safeHandler?.removeCallbacks(showRunnable)
        safeHandler?.removeCallbacks(autoHideRunnable)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                removeAllViews()
                visibility = View.GONE
                // Clearing listeners at the end stops this one-shot listener from running on later
                // animations.
                animator.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.reverse()
    }

    fun addToasterView(toasterView: View) {
        addView(toasterView)
        toasterView.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
        }
        // Both delays count from this call, so auto-hide fires about nine seconds after the
        // slide-in starts.
        safeHandler?.postDelayed(showRunnable, showDelayMillis)

        safeHandler?.postDelayed(autoHideRunnable, autoHideDelayMillis)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Not exported, so only broadcasts sent from within the app reach the receiver.
        ContextCompat.registerReceiver(
            context,
            dismissReceiver,
            IntentFilter("dismissTemptationView"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with registration on attach, so the receiver is registered only while the view is
        // in a window.
        context.unregisterReceiver(dismissReceiver)
    }
}

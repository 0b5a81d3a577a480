package temptation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The React Native paywall view: shows the cached paywall of its content id, or nothing when
 * none was resolved.
 */
class PayWallView(context: Context) : FrameLayout(context) {

    fun setContentId(contentId: String) {
        removeAllViews()
        val paywallView = PayWallCache.cache()[contentId]?.view ?: return
        (paywallView.parent as? ViewGroup)?.removeView(paywallView)
        addView(paywallView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * React Native lays out only its own views, so the paywall is measured and placed here.
     */
    override fun requestLayout() {
        super.requestLayout()
        post {
            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }
}

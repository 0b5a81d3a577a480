package nl.garnolin.mcdpg.amalia.common.view.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The players' seek bar: progress and buffer on a scale of [MAX], a thumb that can be hidden,
 * and seeking by touch that can be switched off.
 */
public class AmaliaSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /** When false, touches do not move the bar. */
    public var isUserSeekAble: Boolean = true

    init {
        max = MAX
    }

    public fun hideThumb(hide: Boolean) {
        thumb?.mutate()?.alpha = if (hide) 0 else 255
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        isUserSeekAble && super.onTouchEvent(event)

    public companion object {
        public const val MAX: Int = 1000
    }
}

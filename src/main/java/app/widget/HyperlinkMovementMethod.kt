package app.widget

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands the address of a tapped link to [onLinkClicked]; when that returns true the tap is taken,
 * else (and away from a link) it behaves as in LinkMovementMethod.
 */
class HyperlinkMovementMethod(private val onLinkClicked: (String) -> Boolean) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val layout = widget.layout
        if (event.action == MotionEvent.ACTION_UP && layout != null) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null && onLinkClicked(link.url)) return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}

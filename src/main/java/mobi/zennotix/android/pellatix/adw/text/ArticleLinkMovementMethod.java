package mobi.zennotix.android.pellatix.adw.text;

import android.text.Spannable;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;

/**
 * Hands a tapped link of an article's text to the InsetListener instead of opening it. Without a
 * listener, or away from a link, the taps behave as in LinkMovementMethod.
 */
public class ArticleLinkMovementMethod extends LinkMovementMethod {

    private final InsetListener listener;

    public ArticleLinkMovementMethod(InsetListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0) {
                    listener.onLinkClick(widget, links[0].getURL());
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

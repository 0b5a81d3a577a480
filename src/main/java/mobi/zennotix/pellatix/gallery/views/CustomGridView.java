/*
 * GridView that treats a sharp pull downward past the top of its content as a dismiss gesture and
 * reports it through DismissListener.
 */
package mobi.zennotix.pellatix.gallery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener dismissListener;

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridView(Context context) {
        this(context, null);
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY means scrolling toward the top. A step of more than 50 pixels with no
        // over-scroll room fires the listener. This can happen on several calls during one drag.
        if(maxOverScrollY == 0 && deltaY < -50 && dismissListener != null) {
            dismissListener.onDismiss();
        }
        // The parent's over-scroll handling still runs whether or not dismiss fired.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}

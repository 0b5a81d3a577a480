package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import mobi.zennotix.android.pellatix.adw.interfaces.Blockable;

/**
 * Layout that can block the scroll event in the ViewPager (used for the carousel)
 */
public class BlockingLinearLayout extends LinearLayout implements Blockable {

    public BlockingLinearLayout(Context context) {
        super(context);
    }

    public BlockingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlockingLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Whether this layout blocks the scrolling of the ViewPager
    private boolean shouldBlock;

    public void setShouldBlock(boolean shouldBlock) {
        this.shouldBlock = shouldBlock;
    }

    @Override
    public final boolean isBlocking() {
        return this.shouldBlock;
    }
}

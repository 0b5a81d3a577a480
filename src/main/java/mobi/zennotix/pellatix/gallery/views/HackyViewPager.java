/*
 * ViewPager whose swiping can be switched off. It also catches any IllegalArgumentException thrown
 * while intercepting touches, logging it and declining to intercept.
 */
package mobi.zennotix.pellatix.gallery.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mobi.zennotix.android.common.utils.Logger;

public class HackyViewPager extends ViewPager {
    /**
     * Paging is on by default.
     */
    private boolean pagingEnabled = true;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewPager(Context context) {
		this(context, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		try {
            // When paging is off, super is never called, so the pager never takes touches from its
            // children.
            return this.pagingEnabled && super.onInterceptTouchEvent(motionEvent);
		} catch (IllegalArgumentException e) {
			Logger.d(this.getClass().getSimpleName(), e.getMessage());
			return false;
		}
	}

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}

/*
 * RelativeLayout whose height is set from code and capped by orientation. In portrait the cap is
 * 70% of the screen height; in landscape it is the available height minus the action bar.
 * setHeight stores the value and requests a layout so onMeasure applies it.
 */
package mobi.zennotix.pellatix.gallery.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.pellatix.gallery.R;

public class GalleryThumbsLayout extends RelativeLayout {

    /**
     * Stays 0 until setHeight is called, so the layout measures zero pixels tall until then.
     */
    private int height;
    private int maxHeight;
    private int actionBarHeight;

    public GalleryThumbsLayout(Context context) {
        this(context, null);
    }

    public GalleryThumbsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryThumbsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // For example, a screen 1920 pixels tall gives a cap of 1344.
        maxHeight = (int) (DisplayUtils.getScreenSize(context).y * 0.7);

        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // Falls back to 0 if the theme has no actionBarSize.
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Portrait
        if(widthSize < heightSize) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(maxHeight, height), MeasureSpec.EXACTLY));
        }
        else {
            // For example, height 1000, heightSize 1080 and action bar 168 gives min(1000, 912) =
            // 912, forced with EXACTLY.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(height, heightSize - actionBarHeight), MeasureSpec.EXACTLY));
        }
    }
}

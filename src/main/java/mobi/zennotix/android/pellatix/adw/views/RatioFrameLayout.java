/*
 * A FrameLayout that can force its height from its width. When ratio is positive, the width is
 * taken from the incoming width spec and the height is width / ratio, both passed to the children
 * as EXACTLY specs. A ratio of zero or below leaves measuring unchanged.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mobi.zennotix.android.pellatix.adw.Styleables.ForegroundStyleables;

public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height. Zero means no ratio is applied.
     */
    private float ratio = 0;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor reads the ratio attribute; the two-argument one delegates here. The
     * single-argument one keeps ratio 0 and measures normally until setRatio is called.
     */
    public RatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ForegroundStyleables.RatioLayout);
        try {
            setRatio(a.getFloat(0, 0));
        }
        finally {
            a.recycle();
        }
    }

    /**
     * Does not request a new layout; the new value takes effect on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec's size is used and its mode is ignored, so an UNSPECIFIED width passes
        // through as whatever size the spec carries.
        float width = MeasureSpec.getSize(widthMeasureSpec);
        if (this.ratio > 0) {
            // Truncated to whole pixels: width 300 with ratio 1.5 gives height 200, and ratio 1.6
            // gives 187 from 187.5.
            float height = (int) (width / this.ratio);
            super.onMeasure(MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

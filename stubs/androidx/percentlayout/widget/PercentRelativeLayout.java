/*
 * Sizes each child's width and height as a fraction of the parent's measure size before
 * RelativeLayout measures. Unlike the library, this stub reads no margin or aspect-ratio
 * percentages and keeps the computed sizes rather than restoring the children's own sizes after
 * layout.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (not served on Maven Central): a
 * RelativeLayout whose children may give their width and height as a fraction of the parent's
 * (app:layout_widthPercent, app:layout_heightPercent).
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getLayoutParams() instanceof PercentLayoutParams) {
                final PercentLayoutParams params = (PercentLayoutParams) child.getLayoutParams();
                if (params.widthPercent >= 0) params.width = Math.round(width * params.widthPercent);
                if (params.heightPercent >= 0) params.height = Math.round(height * params.heightPercent);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A child's layout parameters with its size as fractions of the parent's (-1: not set). */
    public static class PercentLayoutParams extends LayoutParams {

        public float widthPercent = -1f;
        public float heightPercent = -1f;

        public PercentLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray a = context.obtainStyledAttributes(attrs, com.pritefen.R.styleable.PercentLayout_Layout);
            widthPercent = a.getFraction(com.pritefen.R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            heightPercent = a.getFraction(com.pritefen.R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            a.recycle();
        }
    }
}

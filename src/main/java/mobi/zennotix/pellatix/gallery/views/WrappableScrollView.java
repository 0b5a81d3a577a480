/*
 * ScrollView whose measured width and height can be capped by the max_width and max_height
 * attributes while it still wraps smaller content.
 */
package mobi.zennotix.pellatix.gallery.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import mobi.zennotix.pellatix.gallery.R;

/**
 * A {@link android.widget.ScrollView} that can be wrapped on both its width and height
 * before it reaches the constraints
 */
public class WrappableScrollView extends ScrollView {
    /**
     * A value of 0 means that dimension has no cap.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    public WrappableScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Views built in code without attributes keep both caps at 0.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrappableScrollView, defStyleAttr, 0);

            maxWidth = a.getDimensionPixelSize(R.styleable.WrappableScrollView_max_width, 0);
            maxHeight = a.getDimensionPixelSize(R.styleable.WrappableScrollView_max_height, 0);

            a.recycle();
        }
    }

    public WrappableScrollView(Context context) {
        this(context, null);
    }

    public WrappableScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive cap replaces the parent's spec with an AT_MOST spec of the cap's size,
        // instead of combining with it. For example, a cap of 400 under a parent offering 300
        // still lets the view measure up to 400.
        super.onMeasure(
                maxWidth > 0 ?
                        MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                        :
                        widthMeasureSpec,
                maxHeight > 0 ?
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                        :
                        heightMeasureSpec
        );
    }
}

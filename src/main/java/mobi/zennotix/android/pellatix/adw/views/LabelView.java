package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindInt;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.pellatix.adw.Styleables;

/**
 * Text view drawn on a filled parallelogram. The bottom-right corner is cut by the slant, or the
 * top-right when slantReversed is set.
 */
public class LabelView extends SoftHyphenTextView {
    private final Paint fillPaint;
    private final Path labelPath;
    private final double slantRadians;
    private final int defaultHeight;
    private final boolean slantReversed;
    @BindInt(R.integer.labelview_slant_angle) int slantAngle;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ForegroundStyleables.LabelView, defStyleAttr, 0);
        int fillColor = a.getColor(0, ContextCompat.getColor(context, R.color.primary));
        slantReversed = a.getBoolean(2, false);

        // Fixed at construction from text size plus vertical padding, and used only for AT_MOST on
        // API 17 and below. Example: text 42 + padding 8 + 8 gives 58.
        defaultHeight = Math.round(getTextSize() + getPaddingTop() + getPaddingBottom());
        a.recycle();

        slantRadians = Math.toRadians(slantAngle);

        fillPaint = new Paint();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        labelPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = (heightMeasureSpec == Integer.MAX_VALUE ? -Integer.MAX_VALUE : heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Make our own decisions on the best height but respect the MeasureSpec for width
        int measuredHeight = hSize;
        // The height is settled first because the slant width depends on it.
        if (hMode == MeasureSpec.EXACTLY) {
            // Fixed size, we have to respect it
            measuredHeight = hSize;
        } else if (hMode == MeasureSpec.AT_MOST) {
            if (Build.VERSION.SDK_INT > 17) {
                // Default view behaviour, use the get* methods
                measuredHeight = Math.min(getMeasuredHeight(), hSize);
            } else {
                // Use a precomputed height instead of calling getMeasuredHeight() on older versions
                measuredHeight = defaultHeight;
            }
        } else if (hMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = getMeasuredHeight();
        }

        // Example: 20° at height 58 gives (int)(0.364 × 58) = 21 px of slant.
        int slantWidth = (int)(Math.tan(slantRadians) * measuredHeight);
        // Decide on the width depending on mode
        int measuredWidth = wSize;
        // Slant width is added to the text width except under EXACTLY, so a fixed width may leave
        // less room for the text.
        if (wMode == MeasureSpec.EXACTLY) {
            // Fixed size, respect it
            measuredWidth = wSize;
        } else if (wMode == MeasureSpec.AT_MOST) {
            // Default view behaviour, but add slant width
            measuredWidth = Math.min(getMeasuredWidth() + slantWidth, wSize);
        } else if (wMode == MeasureSpec.UNSPECIFIED) {
            // Default view behaviour, but add slant width
            measuredWidth = getMeasuredWidth() + slantWidth;
        }

        // Draw the parallelogram with slanted edges
        // Start at top left
        labelPath.reset();
        // The path is built during measure in local coordinates, so onDraw always uses the last
        // measured size.
        labelPath.moveTo(0, 0);
        // Draw line to bottom left
        labelPath.lineTo(0, measuredHeight);
        // Line to bottom right, use slantWidth if slantReversed is false
        labelPath.lineTo(measuredWidth - (slantReversed ? 0 : slantWidth), measuredHeight);
        // Line to top right, use slantWidth if slantReversed is true
        labelPath.lineTo(measuredWidth - (slantReversed ? slantWidth : 0), 0);
        // Connect to start
        labelPath.close();

        // Set measured dimensions
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Painted before super.onDraw so the text sits on top of the shape.
        canvas.drawPath(labelPath, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the label shape instead of setting a view background, which would fill the
        // whole rectangle.
        fillPaint.setColor(color);
        invalidate();
    }

}

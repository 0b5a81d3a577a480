/*
 * Draws a row of page-indicator dots and can follow a ViewPager's scrolling. Measuring derives dot
 * size either from the view width (fillWidth) or from the bound dimensions and pageCount. Drawing
 * paints every dot gray and then overlays one red dot. Without a pager, the red dot is the
 * currentPage dot itself. With a pager, the red dot slides to the fractional position currentPage
 * + pageOffset. The three page-change callbacks keep currentPage, pageOffset and scrollState in
 * step and trigger redraws.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.Styleables.ForegroundStyleables;

public class PagerIndicatorView extends View implements ViewPager.OnPageChangeListener {

    /**
     * Pixel sizes filled in by the binding at construction; onMeasure overwrites both when
     * fillWidth is true.
     */
    @BindDimen(R.dimen.circle_radius) int circleRadius;
    @BindDimen(R.dimen.circle_spacing) int circleSpacing;

    private final boolean fillWidth;

    /**
     * Public and set from outside; changing it does not itself request a new measure or redraw.
     */
    public int pageCount;
    public int currentPage;
    private int scrollState;
    private float pageOffset;

    private ViewPager viewPager;

    private final Paint selectedPaint;
    private final Paint unselectedPaint;
    private int centerY;

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this);

        // Index 0 of the styleable array is read as the fillWidth flag, defaulting to false when
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, ForegroundStyleables.PagerIndicatorView, defStyleAttr, 0);
        fillWidth = a.getBoolean(0, false);
        a.recycle();

        selectedPaint = new Paint();
        selectedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.selected_red));

        unselectedPaint = new Paint();
        unselectedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.unselected_gray));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Dots are vertically centred on half the measured height, e.g. 40 px tall gives centerY
        // 20.
        centerY = getMeasuredHeight() / 2;

        int width;
        if (fillWidth) {
            width = getMeasuredWidth();
            // The width is split into 21 equal units: spacing is one unit and the diameter one
            // unit. For a 420 px width, spacing is 20 and radius 10.
            circleRadius = (width / 21) / 2;
            circleSpacing = width / 21;
        }
        else {
            // Example: 3 pages, radius 5 and spacing 10 give 30 for the dots plus 40 for the four
            // gaps, so the width is 70. The gaps sit before, between and after the dots.
            width = (circleRadius * 2 * pageCount) + (circleSpacing * (pageCount + 1));
        }
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final boolean hasPager = viewPager != null;

        for (int i = 0; i < pageCount; ++i) {
            // Dot i is centred at spacing + radius + (2·radius + spacing)·i. With radius 10 and
            // spacing 20, that places the dots at 30, 70, 110. When a pager is attached, all dots
            // are drawn gray here.
            canvas.drawCircle(circleSpacing + circleRadius + ((circleRadius * 2 + circleSpacing) * i), centerY, circleRadius, (i == currentPage && !hasPager) ? selectedPaint : unselectedPaint);
        }
        if (hasPager) {
            // The red dot uses the same formula with a fractional index. At page 1 with offset 0.5
            // and the numbers above, its centre is 30 + 40·1.5 = 90.
            canvas.drawCircle((int) (circleSpacing + circleRadius + ((circleRadius * 2 + circleSpacing) * (currentPage + pageOffset))), centerY, circleRadius, selectedPaint);
        }
    }

    /**
     * Re-registering the same pager is a no-op. Switching pagers first detaches this listener from
     * the old one so it stops receiving its callbacks.
     */
    public void setViewPager(ViewPager viewPager){
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(this);
            }
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, ViewPager reports the left page plus a 0..1 offset, which moves the
        // overlay dot continuously.
        this.currentPage = position;
        this.pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only applied while idle. During a scroll, onPageScrolled already drives currentPage and
        // pageOffset, and setting the target page early would make the dot jump.
        if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }
}

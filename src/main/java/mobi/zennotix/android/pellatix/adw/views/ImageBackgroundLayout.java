/*
 * Lays its children out vertically. An image sits behind the upper part and ends halfway down an
 * anchor child, with a white fill below it and a divider line at the boundary. The constructor
 * reads the image and the anchor id, adds an ImageView of zero height as the first child, and
 * prepares both paints. onLayout finds the anchor and positions the image by hand. onDraw then
 * paints the fill and divider before the children draw.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.Styleables;

public class ImageBackgroundLayout extends LinearLayout {

    private final ImageView imageView;
    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    /**
     * -1 when the attribute is absent. findViewById then finds nothing, and the image keeps zero
     * height.
     */
    private final int anchorId;
    /**
     * Cached after the first successful lookup. The lookup is retried on each layout while it is
     * still null.
     */
    private View anchorView;
    private int imageBottom;

    public ImageBackgroundLayout(final Context context) {
        this(context, null);
    }

    public ImageBackgroundLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBackgroundLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default, and the fill and divider are painted there.
        setWillNotDraw(false);

        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ForegroundStyleables.ImageBackgroundLayout, defStyleAttr, 0);

        final Drawable imageBackground = a.getDrawable(0);
        final int anchor = a.getResourceId(1, -1);

        a.recycle();

        this.anchorId = anchor;

        //Add background imageview
        imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // With zero height, the image takes no space in LinearLayout's own pass, so the other
        // children are not pushed down. onLayout gives it its real size.
        final LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        imageView.setLayoutParams(imageParams);
        imageView.setImageDrawable(imageBackground);
        // Added before any inflated children, so it is the first child and draws behind them.
        this.addView(imageView);

        //Draw background under the content
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.white));

        //Draw a divider between the image and the backgroundpaint
        final Resources resources = context.getResources();

        final float dividerThickness = resources.getDimension(R.dimen.divider);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(dividerThickness);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider_very_light));

        //Stack the children vertically
        this.setOrientation(VERTICAL);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (anchorView == null) {
            // Looked up after children exist. Without an anchor (no attribute, or no such
            // descendant) the image gets no height.
            anchorView = this.findViewById(anchorId);
        }

        // The image ends at the anchor's vertical middle. Example: an anchor with top 100 and
        // bottom 300 gives 300 − 200 / 2 = 200.
        imageBottom = anchorView == null ? 0 : anchorView.getBottom() - anchorView.getHeight() / 2;

        // Overrides the position LinearLayout assigned, which happens in the super call above.
        imageView.layout(0, 0, getWidth(), imageBottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        //draw the background color
        final float left = 0;
        // After onLayout this equals imageBottom, so the white fill starts where the image ends.
        final float top = imageView.getBottom();
        final float right = getWidth();
        final float bottom = getBottom();

        canvas.drawRect(left, top, right, bottom, backgroundPaint);

        //draw the divider line between the image and content
        final float x1 = 0;
        final float y1 = imageBottom;
        final float x2 = getWidth();
        final float y2 = imageBottom;

        // The line is drawn across the full width at the image's lower edge, with the divider
        // dimension as its stroke width.
        canvas.drawLine(x1, y1, x2, y2, dividerPaint);

        // onDraw runs before the children are drawn, so the fill and line stay behind them.
        super.onDraw(canvas);
    }
}

/*
 * Builds a header bar from an inflated icon, text and close button. Two slanted shapes are painted
 * behind them: one for the icon area and one for the text area. The constructor inflates the
 * layout and binds views and resource values before it reads the colour, icon, text and
 * close-button attributes. onMeasure works out the icon area width and where the slanted edge
 * meets the bottom or the left side. onLayout turns those numbers into two paths, and onDraw fills
 * them before the children are drawn. Clicking the close button reports dismissId to the listener.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.Styleables;
import mobi.zennotix.android.pellatix.adw.listeners.RateListener;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

public class HeaderLabelLayout extends RelativeLayout {

    /**
     * These view, colour, dimension and integer fields are filled by ButterKnife.bind in the
     * constructor. They are null or zero before that call.
     */
    @BindView(R.id.button_close) ImageButton buttonClose;
    @BindView(R.id.textview_header) public TextView textView;
    @BindView(R.id.imageview_header_icon) ImageView imageViewIcon;
    @BindColor(R.color.white) public int colorTextDefault;
    @BindColor(R.color.primary) public int colorTextBackgroundDefault;
    @BindColor(R.color.primary_other_dark) int colorIconBackgroundDefault;
    @BindDimen(R.dimen.padding_xsmall) int paddingXSmall;
    @BindDimen(R.dimen.padding_small) int paddingSmall;
    @BindDimen(R.dimen.padding_intermediate) int paddingIntermediate;
    @BindDimen(R.dimen.padding_regular) int paddingRegular;
    /**
     * Angle in degrees; the constructor converts it to slantRadians.
     */
    @BindInt(R.integer.labelview_slant_angle) int slantAngle;

    private final Paint iconBackgroundPaint;
    public final Paint textBackgroundPaint;
    private final Path iconBackgroundPath;
    private final Path textBackgroundPath;
    private final double slantRadians;
    private final boolean showCloseButton;
    /**
     * Written in onMeasure and read in onLayout, so the paths are valid only after a measure pass
     * has run.
     */
    private int iconAreaWidth;
    private int slantOffset;
    private int slantHeight;

    /**
     * Close clicks have an effect only when this listener is set. dismissId is passed back
     * unchanged.
     */
    public RateListener listener;
    public int dismissId;

    public HeaderLabelLayout(Context context) {
        this(context, null);
    }

    public HeaderLabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_header_label, this);
        // Inflation must come before binding so the bound views exist. Binding must come before
        // the attribute reads, because the default colours and slantAngle come from it.
        ButterKnife.bind(this);
        // RelativeLayout skips onDraw by default, and the slanted shapes are painted there.
        setWillNotDraw(false);

        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ForegroundStyleables.HeaderLabel, defStyleAttr, 0);
        int iconBackground = a.getColor(0, colorIconBackgroundDefault);
        int textBackground = a.getColor(1, colorTextBackgroundDefault);
        // TypedArray.getDrawable throws this when the value is a theme attribute it cannot
        // resolve. The error is only logged, and the inflated icon stays.
        try {
            Drawable drawable = a.getDrawable(3);
            if (drawable != null) {
                imageViewIcon.setImageDrawable(drawable);
            }
        } catch (UnsupportedOperationException ex) {
            Logger.d(HeaderLabelLayout.class.getSimpleName(), "Icon attribute must be a color or resource.\n" + ex.getMessage());
        }
        showCloseButton = a.getBoolean(4, false);
        buttonClose.setVisibility(showCloseButton ? VISIBLE : GONE);
        String headerMessage = a.getString(2);
        // Every attribute is read before recycling, including the header text that is applied just
        // after.
        a.recycle();

        textView.setText(headerMessage);
        slantRadians = Math.toRadians(slantAngle);

        iconBackgroundPaint = new Paint();
        iconBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        iconBackgroundPaint.setStyle(Paint.Style.FILL);
        iconBackgroundPaint.setColor(iconBackground);

        textBackgroundPaint = new Paint();
        textBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textBackgroundPaint.setStyle(Paint.Style.FILL);
        textBackgroundPaint.setColor(textBackground);

        iconBackgroundPath = new Path();
        textBackgroundPath = new Path();
    }

    public void setHeaderText(String value) {
        textView.setText(value);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextBackground(int color) {
        textBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setIconUrl(String iconUrl) {
        // Glide loads the image into the icon view asynchronously. The icon background colour is
        // not changed.
        Glide.with(getContext()).load(iconUrl).into(imageViewIcon);
    }

    public void setIconBackgroundColor(int color) {
        iconBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setIcon(@DrawableRes int resourceId) {
        imageViewIcon.setImageResource(resourceId);
        // Setting a resource icon also restores the default icon background, replacing any colour
        // from setIconBackgroundColor.
        iconBackgroundPaint.setColor(colorIconBackgroundDefault);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the children again with this layout's specs before the icon's measured width is
        // read.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Example: an icon 48 wide with paddingSmall 8 and paddingIntermediate 12 gives 48 + 16 +
        // 12 = 76.
        iconAreaWidth = imageViewIcon.getMeasuredWidth() + paddingSmall * 2 + paddingIntermediate;

        // This is the horizontal run of the slant over the full height. Example: at 60° and height
        // 100, tan ≈ 1.732 gives 173. slantOffset is then 76 − 173 < 0, so slantHeight becomes
        // (int)(76 / 1.732) = 43.
        int slantWidth = (int) (Math.tan(slantRadians) * getMeasuredHeight());
        slantOffset = iconAreaWidth - slantWidth;
        if (slantOffset < 0) {
            // No slanted edge, adjust height so we get a triangle
            slantOffset = 0;
            slantHeight = (int) (iconAreaWidth / Math.tan(slantRadians));
        } else {
            slantHeight = getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both paths are rebuilt on every layout from the measure results. The text shape starts 2
        // px left of the icon shape's top-right corner, so the shapes overlap; the icon shape is
        // drawn later and hides the overlap. When slantOffset is 0, the text shape gains a point
        // at (0, slantHeight − 2), so its left side follows the icon triangle's long edge.
        super.onLayout(changed, l, t, r, b);

        // Parallelogram with slanted edge, around text
        textBackgroundPath.reset();
        // Move to coordinate that corresponds with top right of icon background
        textBackgroundPath.moveTo(iconAreaWidth - 2, 0);
        // Line to top right corner
        textBackgroundPath.lineTo(getWidth(), 0);
        // Line to bottom right corner
        textBackgroundPath.lineTo(getWidth(), getHeight());
        // Line to bottom left, use slantOffset to create slanted edge
        if (slantOffset > 2) {
            // Keeps the same 2 px overlap at the bottom. An offset of 2 or less would put the
            // point at x ≤ 0, so the else branch uses 0 instead.
            textBackgroundPath.lineTo(slantOffset - 2, getHeight());
        } else {
            // No slanted edge, just draw to left of view
            textBackgroundPath.lineTo(0, getHeight());
        }
        // Line to top left
        if (slantOffset == 0) {
            // Make triangle if no slanted edge is present
            textBackgroundPath.lineTo(slantOffset, slantHeight - 2);
        }
        // Connect
        textBackgroundPath.close();

        // Parallelogram around icon with slanted edge
        iconBackgroundPath.reset();
        // Move to top left
        iconBackgroundPath.moveTo(0, 0);
        // Line to top right
        iconBackgroundPath.lineTo(iconAreaWidth, 0);
        // Line slantOffset to create slanted edge
        iconBackgroundPath.lineTo(slantOffset, slantHeight);
        // Line to bottom left
        iconBackgroundPath.lineTo(0, slantHeight);
        // Connect
        iconBackgroundPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text shape is drawn first, so the icon shape covers their overlap. Both paint in
        // onDraw, before the children, so the icon and text stay on top.
        canvas.drawPath(textBackgroundPath, textBackgroundPaint);
        canvas.drawPath(iconBackgroundPath, iconBackgroundPaint);
    }

    @OnClick(R.id.button_close)
    void onCloseButtonClicked(View view) {
        // With no listener, the click is ignored and no tracking event is sent.
        if (listener != null) {
            TrackingHelper.trackEvent("click info", "home/feedback/dismiss", "");
            listener.onDismiss(dismissId);
        }
    }

}

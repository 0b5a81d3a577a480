/*
 * A text view that ends its text with an ellipsis and sets its line limit from its own height
 * after each layout.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import mobi.zennotix.android.common.views.TextView;

/**
 * Text view that auto ellipsizes text to fit within the view.
 * Currently only measures text against height, width is unknown.
 */
public class EllipsizeTextView extends TextView {
    public EllipsizeTextView(Context context) {
        super(context);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        TextPaint textPaint = this.getPaint();
        float textBoundsHeight = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ?
                textPaint.getFontSpacing() - this.getLineSpacingMultiplier() :
                textPaint.getFontSpacing();
        // The number of lines that fit is floor(height / line height). Example: a measured height
        // of 100, font spacing 21 and a line spacing multiplier of 1 give 20 per line on newer
        // APIs, so 5 lines. A height below one line still yields 1.
        int maxLines = (int) Math.floor(getMeasuredHeight() / textBoundsHeight);
        if (maxLines <= 1) {
            maxLines = 1;
        }
        this.setMaxLines(maxLines);
        // Setting the same text again makes the view apply the new line limit and ellipsis to it.
        this.setText(this.getText());
    }
}

/*
 * Reads one string attribute from a text view's XML attributes and, when it is set, loads that
 * asset file as the view's typeface.
 */
package mobi.zennotix.android.common.views.helpers;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

/**
 * Applies the library's text attributes to its text views: "itp_typeface", the asset path of a
 * custom font.
 */
public final class AttributeHelper {

    private AttributeHelper() {
    }

    public static void applyAttributes(final TextView view, final AttributeSet attributeSet, final int defStyle) {
        // Views made in code without attributes, and the layout editor's preview, keep their
        // default typeface.
        if (attributeSet == null || view.isInEditMode()) {
            return;
        }
        final TypedArray a = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.ITPTextViews, defStyle, 0);
        final String typeface = a.getString(R.styleable.ITPTextViews_itp_typeface);
        // The string is read before the array is recycled, because the array must not be used
        // after recycle.
        a.recycle();
        if (typeface != null) {
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), typeface));
        }
    }
}

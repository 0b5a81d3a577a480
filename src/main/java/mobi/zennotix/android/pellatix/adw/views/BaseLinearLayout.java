/*
 * Offers the three standard LinearLayout constructors, each passing its arguments unchanged to the
 * superclass.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the app's linear layouts.
 */
public class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(final Context context) {
        super(context);
    }

    /**
     * Called when inflated from XML; attrs holds the layout's attributes.
     */
    public BaseLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is a theme attribute giving default attribute values.
     */
    public BaseLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}

package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the article list rows that measure and lay out their own children; as a FrameLayout it
 * draws a foreground (the touch feedback) over them.
 */
public abstract class ItemLayoutBase extends FrameLayout {

    public ItemLayoutBase(Context context) {
        super(context);
    }
}

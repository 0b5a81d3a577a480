package mobi.zennotix.pellatix.gmp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.pellatix.gmp.GmpConfig;
import mobi.zennotix.pellatix.gmp.ResourceIds.StyleableIds;

/**
 * Button whose background is tinted with a configurable color.
 */
public class ActionButton extends Button
{
    private int color = -1;

    public ActionButton(Context context)
    {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableIds.ActionButton);
        // -1 is the default when abColor is absent. Only an absent abColor falls back to the
        // accent color below.
        boolean hasColor = attributeArray.hasValue(StyleableIds.ActionButton_abColor);
        color = attributeArray.getColor(StyleableIds.ActionButton_abColor, -1);
        attributeArray.recycle();

        if (!hasColor)
        {
            color = GmpConfig.getInstance().getAccentColor(context);
        }

        if (this.getBackground() != null)
            this.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Set a different button color.
     *
     * @param colorResId The color resource id to set.
     */
    public void setColor(@ColorRes int colorResId)
    {
        // Takes a color resource id, not a color value. The color field set in the constructor is
        // left unchanged.
        int color = ContextCompat.getColor(getContext(), colorResId);
        this.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}

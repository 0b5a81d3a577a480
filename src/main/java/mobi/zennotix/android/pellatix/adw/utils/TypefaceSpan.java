package mobi.zennotix.android.pellatix.adw.utils;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import android.graphics.Typeface;

/**
 * Draws the text it covers in the given typeface, which may be one loaded from the assets.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}

/*
 * A text-only tile. It shows an intro line prefixed by the formatted article age in a custom
 * typeface, tints its label icon with the text colour, and paints its whole layout with the
 * background colour. It keeps the base class's bind order and overrides the hooks, and bindTexts,
 * clear and bindLabel are final here. clearImage does nothing because the tile has no picture.
 */
package mobi.zennotix.android.pellatix.adw.views.variants;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.TypefaceSpan;
import mobi.zennotix.android.pellatix.adw.views.EllipsizeTextView;
import mobi.zennotix.android.pellatix.adw.views.ForegroundPercentRelativeLayout;

public class TextVariantView extends AbstractVariantView {

    @BindView(R.id.layout_variant_text)
    ForegroundPercentRelativeLayout foregroundPercentRelativeLayout;
    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;
    @BindView(R.id.textview_intro)
    EllipsizeTextView textViewIntro;
    @BindView(R.id.imageview_label)
    ImageView imageViewIcon;

    /**
     * Loaded for each instance from an asset whose path comes from a string resource. It is
     * assigned after super returns, so it is still unset while the base constructor inflates and
     * binds the views.
     */
    private final Typeface typeface;

    public TextVariantView(Context context) {
        this(context, false, -1);
    }

    public TextVariantView(Context context, boolean isDuo, int position) {
        this(context, isDuo, position, (byte) 0);
    }

    // Only forwards to the full constructor
    private TextVariantView(Context context, boolean isDuo, int position, byte marker) {
        this(context, isDuo, position, '\0');
    }

    /**
     * Mirrors the base constructor chain so that duo and non-duo text tiles share one body. The
     * base constructor inflates and binds before the font is loaded.
     */
    private TextVariantView(Context context, boolean isDuo, int position, char marker) {
        super(context, isDuo, position, '\0');

        // get the custom font
        typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_flama_semicond_700));
    }

    @Override protected int getLayoutId() {
        return R.layout.listitem_variant_text;
    }

    @Override
    final protected void bindTexts() {
        super.bindTexts();

        // Customize intro text, prefix timestamp
        if (!TextUtils.isEmpty(item.publicationDate)) {
            String timestampText = ArticleAgeUtils.format(item.publicationDate);
            SpannableString timeSpannable = new SpannableString(timestampText);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the typeface, but not text
            // appended at the end.
            timeSpannable.setSpan(new TypefaceSpan(typeface), 0, timeSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textViewIntro.setText(item.introText != null
                    ? TextUtils.concat(timeSpannable, " ", item.introText)
                    : timeSpannable);
        } else {
            textViewIntro.setText(item.introText);
        }
    }

    @Override
    final protected void clear() {
        super.clear();

        // Resets the label icon tint, because clearImage does nothing in this variant.
        imageViewIcon.getDrawable().clearColorFilter();
    }

    @Override
    protected void setColorText(int stylePrimaryTextColor) {
        super.setColorText(stylePrimaryTextColor);

        textViewLabel.setTextColor(stylePrimaryTextColor);
        textViewIntro.setTextColor(stylePrimaryTextColor);

        // MULTIPLY tints the icon's current drawable in place, so clear has to undo it. The
        // ImageView must hold a drawable here and in clear.
        imageViewIcon.getDrawable().setColorFilter(stylePrimaryTextColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void setColorBackground(int styleSecondaryColor) {
        foregroundPercentRelativeLayout.setBackgroundColor(styleSecondaryColor);
    }

    @Override
    final protected void bindLabel() {
        super.bindLabel();

        boolean hasLabel = !TextUtils.isEmpty(item.label);
        // The whole label row, icon included, follows the label's visibility.
        layoutLabel.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void clearImage() {
    }
}

/*
 * Renders an HTML text row whose links are handled by an ArticleLinkMovementMethod built around
 * the given InsetListener; bind lets the parent bind the raw text first, then replaces it with the
 * parsed HTML.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.TextUtils;
import android.view.View;

import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.text.ArticleLinkMovementMethod;
import mobi.zennotix.android.pellatix.adw.utils.HtmlUtils;

/**
 * A text row whose HTML text is rendered, with its links handed to the InsetListener.
 */
public abstract class BaseInsetViewHolder extends AbstractTextViewHolder {

    public BaseInsetViewHolder(final View itemView, final InsetListener insetListener) {
        super(itemView);
        textView.setMovementMethod(new ArticleLinkMovementMethod(insetListener));
    }

    @Override
    public void bind(final String text) {
        super.bind(text);
        // Null or empty text keeps whatever the parent's bind left, since there is nothing to
        // parse.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(HtmlUtils.fromHtml(text));
        }
    }
}

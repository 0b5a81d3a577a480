/*
 * Shows a quote and, when one is present, who said it, both parsed from HTML with tappable links.
 * bindItem casts the untyped content to QuoteContent. It sets the quote text, formats the quotee
 * through a string resource, and hides the quotee view when there is no quotee.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.models.article.content.QuoteContent;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class QuoteViewHolder extends BaseContentViewHolder
{
    @BindView(R.id.textview_quote)
    TextView textViewQuote;

    @BindView(R.id.textview_quotee)
    TextView textViewQuotee;

    public QuoteViewHolder(View view)
    {
        super(view);

        ButterKnife.bind(this, itemView);

        // make links clickable
        textViewQuote.setMovementMethod(LinkMovementMethod.getInstance());
        // Both views share LinkMovementMethod's single instance, so links in either view respond
        // to taps.
        textViewQuotee.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void bindItem(Object content)
    {
        // Any other content type throws ClassCastException here. A null content passes the cast,
        // but the next line fails on it.
        final QuoteContent quote = (QuoteContent) content;

        textViewQuote.setText(Html.fromHtml(quote.text));

        if (!TextUtils.isEmpty(quote.quotee))
        {
            // The parsed quotee is passed as the argument of the quotee format string, and the
            // view is shown only in this branch.
            textViewQuotee.setText(textViewQuote.getContext().getString(R.string.quotee, Html.fromHtml(quote.quotee)));
            textViewQuotee.setVisibility(View.VISIBLE);
        }
        else
            textViewQuotee.setVisibility(View.GONE);
    }

    @Override
    public final int getMarginTop(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());
        // Quotes use the content margin above them.
        return dimens.contentMargin;
    }
}

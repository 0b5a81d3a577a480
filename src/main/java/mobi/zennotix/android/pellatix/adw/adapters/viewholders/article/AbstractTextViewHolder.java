/*
 * Binds a single link-enabled text view. bind hides the view for null or empty text; otherwise it
 * sets the text and shows the view.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;

/**
 * Abstract base text class to be used in specialized text viewholders
 */

public abstract class AbstractTextViewHolder extends BaseContentViewHolder<String> {

    @BindView(R.id.textview) TextView textView;

    public AbstractTextViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
        // LinkMovementMethod makes the link spans in the text clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(final String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled holder may have been hidden by an earlier
            // bind with empty text.
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}

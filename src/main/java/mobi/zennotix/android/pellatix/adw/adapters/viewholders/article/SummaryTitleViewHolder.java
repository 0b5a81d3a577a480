/*
 * Shows one fixed title string, resolved from a resource id once in the constructor. bindItem
 * ignores its item, so the text stays the same each time the holder is reused.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SummaryTitleViewHolder extends BaseContentViewHolder {

    @BindView(R.id.textview)
    TextView textView;

    private final String title;

    public SummaryTitleViewHolder(View itemView, @StringRes int titleResId) {
        super(itemView);
        title = itemView.getResources().getString(titleResId);
        ButterKnife.bind(this, itemView);
        // textView is null until ButterKnife.bind returns, so setText has to come after it.
        textView.setText(title);
    }

    @Override
    public final void bindItem(Object item) {
    }

}

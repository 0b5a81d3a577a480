/*
 * Adds an optional HTML title to the inset text holder. bindWithTitle binds the body text through
 * the inherited bind first. It then shows the parsed title, or hides the title view when the title
 * is null or empty.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.utils.HtmlUtils;

public class InsetViewHolder extends BaseInsetViewHolder {

    @BindView(R.id.textview_title) TextView textViewTitle;

    public InsetViewHolder(View itemView, InsetListener insetListener) {
        super(itemView, insetListener);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void bindWithTitle(String title, String text) {
        super.bind(text);
        // VISIBLE is set again because a recycled holder may have hidden the title on an earlier
        // bind.
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setText(HtmlUtils.fromHtml(title));
            textViewTitle.setVisibility(View.VISIBLE);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }
    }

}

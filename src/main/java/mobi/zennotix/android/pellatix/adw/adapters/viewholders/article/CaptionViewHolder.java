/*
 * Shows a caption string together with an image view that appears only when there is caption text.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.common.views.TextView;

public class CaptionViewHolder extends BaseContentViewHolder{

    @BindView(R.id.textview) TextView textView;
    @BindView(R.id.imageview_caption) ImageView imageView;

    /**
     * Protected and takes no view argument; the fields get values only if
     * CaptionViewHolder_ViewBinding is applied to this holder.
     */
    protected CaptionViewHolder() {
        super(null);
    }

    @Override
    public void bind(final Object item) {
        // Casting null yields null, which TextUtils.isEmpty treats as empty.
        final String caption = (String)item;
        // A null or empty caption hides the image view and clears the text view.
        if (!TextUtils.isEmpty(caption)) {
            textView.setText(caption);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            imageView.setVisibility(View.GONE);
        }
    }

}

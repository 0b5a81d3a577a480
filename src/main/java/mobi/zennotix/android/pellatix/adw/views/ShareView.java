package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.models.article.ShareCount;

/**
 * One share button of an article: the channel's icon on the channel's colour, with the number of
 * shares beside it when there are any.
 */
public class ShareView extends TextView {

    public ShareView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    public void setShareCount(ShareCount shareCount) {
        setBackgroundColor(ContextCompat.getColor(getContext(), shareCount.type.getColor()));
        setCompoundDrawablesWithIntrinsicBounds(shareCount.type.getDrawable(), 0, 0, 0);
        setText(shareCount.count > 0 ? String.valueOf(shareCount.count) : "");
    }
}

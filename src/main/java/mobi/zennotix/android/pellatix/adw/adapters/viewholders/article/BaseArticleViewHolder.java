package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.tweetui.ak;

/**
 * Base of the article rows that may show tweets (a tweet, a timeline, a live update's content):
 * they keep the article screen's tweet helper (style), and read timelines with the Twitter kit's
 * session (getSession, a guest's). bind hands the item to bindContent, and
 * that to bindItem; the spacing that a row asks for (getSpacing, in pixels) is its bottom spacing.
 */
public abstract class BaseArticleViewHolder<T> extends BaseContentViewHolder<T> {

    protected final ak style;

    public BaseArticleViewHolder(View itemView, ak style) {
        super(itemView);
        this.style = style;
    }

    @Override
    public void bind(T item) {
        bindContent(item);
    }

    @Override
    public void bindContent(T content) {
        bindItem(content);
    }

    @Override
    public int getBottomSpacing(int position, int itemCount) {
        return getSpacing(position, itemCount);
    }

    protected GuestSession getSession() {
        return new GuestSession();
    }
}

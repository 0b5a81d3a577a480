package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that swipes between articles and between the main screen's feeds.
 */
public class ArticleViewPager extends ViewPager {

    public ArticleViewPager(Context context) {
        super(context);
    }

    public ArticleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A RecyclerView whose isBlocking always returns true. Inside a BlockableViewPager, any drag that
 * starts on this list is left to the list and is not taken by the pager.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import mobi.zennotix.android.pellatix.adw.interfaces.Blockable;

/**
 * RecyclerView that always blocks the scroll event in the ViewPager (used for the carousel)
 */
public class BlockingRecyclerView extends RecyclerView implements Blockable {

    public BlockingRecyclerView(Context context) {
        super(context);
    }

    public BlockingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }
}

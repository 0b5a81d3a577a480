/*
 * Lets chosen child views keep horizontal drags away from this pager. canScroll searches the child
 * tree for a view that implements Blockable, reports isBlocking, and lies under the touch point.
 * Finding one makes the pager treat the gesture as a child scroll and leave it alone.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.zennotix.android.pellatix.adw.interfaces.Blockable;

/**
 * Detects the touch event to block the scroll event in the ViewPager (used for the carousel)
 */
public class BlockableViewPager extends ArticleViewPager {

    public BlockableViewPager(Context context) {
        super(context);
    }

    public BlockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The v, checkV and dx arguments are ignored, so the answer depends only on the touch
        // point.
        View blockingChild = findBlockingChild(this, x, y);
        return blockingChild != null;
    }

    private View findBlockingChild(ViewGroup viewGroup, int x, int y) {
        // The search is depth-first in child index order. A blocking child is returned before its
        // own descendants are searched, and the first match wins.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            boolean canBlock = child instanceof Blockable && ((Blockable) child).isBlocking();
            boolean hitRect = canBlock && this.hitRect(child, x, y);
            boolean passBlockingCheck = canBlock && hitRect;
            if (passBlockingCheck) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View blockingChild = this.findBlockingChild((ViewGroup) child, x, y);
                if (blockingChild != null) {
                    return blockingChild;
                }
            }
        }
        return null;
    }

    private boolean hitRect(View child, int x, int y) {

        boolean hitRect = false;
        if (child != null) {
            int[] childCords = new int[2];
            child.getLocationOnScreen(childCords);
            int[] cords = new int[2];
            this.getLocationOnScreen(cords);
            // x and y are relative to this pager, so the pager's screen position is added before
            // comparing with the child's screen position. Example: a pager at (0, 200) and a touch
            // at (50, 30) give (50, 230), which hits a 300 by 100 child at (0, 220). The right and
            // bottom edges are excluded.
            int cordX = cords[0] + x;
            int cordY = cords[1] + y;
            hitRect = cordX >= childCords[0] && cordX < childCords[0] + child.getWidth()
                    && cordY >= childCords[1] && cordY < childCords[1] + child.getHeight();
        }
        return hitRect;
    }
}

/*
 * Receives clicks and long-clicks on bound items, with the clicked view's id, the holder and the
 * item objects involved.
 */
package nl.garnolin.mcdpg.amalia.ui.recycler;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int viewId, BaseViewHolder holder, View clickView, Object wrapper, Object wrapperInfo);

    Boolean onItemLongClicked(int viewId, BaseViewHolder holder, View longClickView, Object wrapper, Object wrapperInfo);
}

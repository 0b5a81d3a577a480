/*
 * Answers a request for the given page; returning true advances the adapter's page counter.
 */
package nl.garnolin.mcdpg.amalia.ui.recycler;

public interface OnLoadMoreListener {
    boolean onLoadMore(int pageNumber);
}

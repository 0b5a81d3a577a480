/*
 * Shows search results for a query read from the fragment's arguments, fetching them one page at a
 * time through the parent state fragment's loadData. A scroll listener starts the next page when
 * the last row becomes visible, and bindData appends each page to the adapter and learns the total
 * page count. The loadingPage flag keeps a page from being requested twice while one is in flight,
 * and page tells createRequest which page to ask for. Tapping a result opens it in the search
 * article screen.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilead.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity;
import mobi.zennotix.android.pellatix.adw.activities.SearchArticleActivity;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.NewsWideItemViewHolder;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.listeners.SourceClickListener;
import mobi.zennotix.android.pellatix.adw.models.SearchFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

import rx.Observable;

/**
 * The search screen's results ("lists/search") for the query in its arguments, page by page: the
 * next page loads when the last row shows, until the feed's page count is reached.
 */
public class SearchFragment extends AbstractRecyclerStateFragment<SearchFeed> {

    public String query;
    /**
     * Pages start at 1; pages stays 0 until the first result arrives, so no paging can start
     * before then.
     */
    public int page = 1;
    private int pages;
    private boolean loadingPage;
    public SearchAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments query stays null and is passed to the search request as it is.
        if (getArguments() != null) {
            query = getArguments().getString(SearchManager.QUERY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new SearchAdapter(ImageUtils.with(this));
        // The adapter and layout manager are attached after the parent has inflated the view and
        // set up recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Paging starts only while the list shows loaded data. Example: with pages 3 and
                // page 1, reaching the last row sets the flag, moves to page 2 and loads it; once
                // page equals pages the condition fails and scrolling stops asking. The flag keeps
                // further scroll events from loading the same page before bindData clears it.
                if (state == State.DATA_LOADED && !loadingPage && page < pages
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadingPage = true;
                    page++;
                    loadData();
                }
            }
        });
        return view;
    }

    /**
     * Searches anew for the current query from the current page.
     */
    public void fetch() {
        showState(State.LOADING);
        loadData();
    }

    @Override
    public Observable<SearchFeed> createRequest(Context context) {
        return ApiClient.getInstance(context).service.search(query, page)
                .compose(new RxTransformers.SchedulerTransformer<SearchFeed>());
    }

    @Override
    public void bindData(SearchFeed data) {
        // Each response clears the loading flag and refreshes the page total, then its results are
        // appended after the earlier pages rather than replacing them.
        loadingPage = false;
        pages = data.pages;
        adapter.addItems(data.results);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SEARCH;
    }

    /**
     * The results found so far, one wide news row each.
     */
    public static class SearchAdapter extends RecyclerView.Adapter<NewsWideItemViewHolder> {

        private final ImageUtils.ImageLoader imageLoader;
        /**
         * The rows in display order; only setItems and addItems change it, each followed by the
         * matching notify call.
         */
        private final List<SingleItem> items = new ArrayList<>();

        SearchAdapter(ImageUtils.ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /**
         * Replaces the results; null clears them.
         */
        public void setItems(@Nullable List<SingleItem> results) {
            items.clear();
            if (results != null) {
                items.addAll(results);
            }
            notifyDataSetChanged();
        }

        void addItems(@Nullable SingleItem[] results) {
            if (results != null) {
                // The insert is announced at the old size, so 20 rows plus 10 results reports rows
                // 20 to 29 as new; null results change nothing.
                final int start = items.size();
                items.addAll(Arrays.asList(results));
                notifyItemRangeInserted(start, results.length);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public NewsWideItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_news_wide, parent, false);
            // A tapped result opens in the article screen made for the search results.
            return new NewsWideItemViewHolder(view, imageLoader, new SourceClickListener() {
                @Override
                public void onSourceClicked(ArticleSource source) {
                    final ArticleActivity.ArticleActivityBuilder builder = ArticleActivity.builder(parent.getContext(), SearchArticleActivity.class);
                    builder.articleFeed = TrackingCategory.SEARCH;
                    builder.articleId = source.key;
                    parent.getContext().startActivity(builder.build());
                }
            });
        }

        @Override
        public void onBindViewHolder(NewsWideItemViewHolder holder, int position) {
            holder.bindItem(items.get(position));
        }

        @Override
        public void onViewRecycled(NewsWideItemViewHolder holder) {
            // recycle lets the row release what it loaded before the holder is reused.
            holder.recycle();
        }
    }
}

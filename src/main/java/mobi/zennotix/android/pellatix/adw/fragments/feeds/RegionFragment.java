/*
 * Switches one recycler view between the section feed and a list of region options. onCreateView
 * keeps the adapter the base class installed, and showOptions sets the mode flag and reloads.
 * createRequest then either puts that adapter back and runs the base section request, or fetches
 * the options and swaps in a RegionOptionsAdapter. onClick clears the check from the option rows
 * on screen.
 */
package mobi.zennotix.android.pellatix.adw.fragments.feeds;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.functions.Func1;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.adapters.RegionOptionsAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.region.RegionOptionViewHolder;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.enums.tracking.ScreenType;
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment;
import mobi.zennotix.android.pellatix.adw.listeners.CityClickListener;
import mobi.zennotix.android.pellatix.adw.listeners.RegionClickListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.RegionOptionsFeed;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;

/**
 * The feed of the region that the reader chose in the region selector ("sections/{region id}").
 * Before one is chosen, and while the selector is open (showOptions), it lists the region options
 * ("sections/regio") instead; a tapped city is told to the activity (a CityClickListener).
 */
public class RegionFragment extends SectionFragment implements RegionClickListener {

    /**
     * The base view's adapter, kept so it can be put back after the options adapter has replaced
     * it.
     */
    private RecyclerView.Adapter<?> feedAdapter;
    private boolean showingOptions;

    public static RegionFragment newInstance() {
        return withArguments(new RegionFragment(), null, ScreenType.FEED_REGION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which creates recyclerView and its adapter.
        feedAdapter = recyclerView.getAdapter();
        return view;
    }

    /** Lists the region options (true) or shows the chosen region's feed (false), loaded anew. */
    public void showOptions(final boolean show) {
        // Set before loadData, because createRequest reads it to choose which request to build.
        showingOptions = show;
        loadData();
    }

    @Override
    protected String getEndpoint(final Context context) {
        // The stored region id serves as the endpoint; when it is empty, createRequest lists the
        // options instead.
        return AppPreferences.getRegionId(context);
    }

    @Override
    public Observable<NewsFeed> createRequest(final Context context) {
        // Example: with showingOptions false and a region id stored, the feed loads; with an empty
        // id, the options load even when showingOptions is false.
        if (!showingOptions && !TextUtils.isEmpty(getEndpoint(context))) {
            recyclerView.setAdapter(feedAdapter);
            return super.createRequest(context);
        }
        // Read before the request, so the options adapter can mark the chosen region's row.
        final String chosenName = AppPreferences.getRegionName(context);
        return ApiClient.getInstance(context).service.regionOptions()
                .compose(new RxTransformers.SchedulerTransformer<RegionOptionsFeed>())
                .map(new Func1<RegionOptionsFeed, NewsFeed>() {
                    @Override
                    public NewsFeed call(RegionOptionsFeed options) {
                        // The options are shown inside map rather than as a feed: the state is set
                        // to loaded, the adapter is replaced, and null is passed on as the
                        // NewsFeed.
                        showState(State.DATA_LOADED);
                        recyclerView.setAdapter(new RegionOptionsAdapter(options.cities, chosenName, RegionFragment.this,
                                getActivity() instanceof CityClickListener ? (CityClickListener) getActivity() : null));
                        return null;
                    }
                });
    }

    /** A tapped city is checked in place of the one checked before. */
    @Override
    public void onClick() {
        // Visits only the rows currently attached as children of the recycler view.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final RecyclerView.ViewHolder row = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (row instanceof RegionOptionViewHolder && ((RegionOptionViewHolder) row).selected) {
                ((RegionOptionViewHolder) row).setSelected(false);
            }
        }
    }
}

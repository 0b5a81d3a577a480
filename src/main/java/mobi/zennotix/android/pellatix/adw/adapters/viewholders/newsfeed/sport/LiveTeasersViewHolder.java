/*
 * Shows a horizontally scrolling row of live sport teasers inside a feed item, backed by a nested
 * EvnoTixAdapter. The constructor sets up the list and, when a host is given, subscribes an
 * observer so that each pushed EvnoTix update goes through bind, which can also be called
 * directly. bind replaces the adapter's data, refreshes the items only when the entry list
 * differs, and redraws the first item when the row moves between one teaser and several.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.utils.CollectionUtils;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.adapters.decorations.SpacingItemDecoration;
import mobi.zennotix.android.pellatix.adw.adapters.nested.EvnoTixAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.fragments.base.TeaserSubscriptionHost;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

public class LiveTeasersViewHolder extends BaseViewHolder<EvnoTix>
{
    @BindView(R.id.recyclerview_live_teaser)
    RecyclerView recyclerView;

    /**
     * Created once per holder, so it keeps the last bound EvnoTix between bind calls, and bind
     * compares new data against it.
     */
    private final EvnoTixAdapter adapter;

    public LiveTeasersViewHolder(View itemView, ImageUtils.ImageLoader imageLoader, ActionListener actionListener, TeaserSubscriptionHost teaserSubscriptionHost)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        final Context context = itemView.getContext();

        adapter = new EvnoTixAdapter(context, imageLoader, actionListener);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // Without a host, no updates are pushed and the row changes only through direct bind
        // calls. The observer is already set here, because field initializers run after super and
        // before the rest of the constructor body.
        if (teaserSubscriptionHost != null)
        {
            teaserSubscriptionHost.subscribe(observer);
        }
    }

    /**
     * onError here only logs, so the teasers already shown are left in place.
     */
    private final Observer<? super EvnoTix> observer = new DefaultObserver<EvnoTix>()
    {
        @Override
        public final void onNext(EvnoTix update)
        {
            bind(update);
        }

        @Override
        public final void onError(Throwable e)
        {
            Logger.error("LiveTeasers", "Could not correctly receive liveteasers update in LiveTeasersViewHolder", e);
        }
    };


    @Override
    public final void bind(EvnoTix evnoTix)
    {
        // The first item must be redrawn when switching between a single teaser and several teasers
        boolean switchedBetweenSingleAndMultiple = true;
        EvnoTixAdapter adapter = this.adapter;
        // The flag stays true only when both entry lists exist and one size is exactly 1 while the
        // other is above 1. For example, 1 old and 3 new entries keep it, 2 old and 1 new keep it,
        // but 2 old and 3 new clear it.
        if (adapter.evnoTix == null || adapter.evnoTix.entries == null || evnoTix == null || evnoTix.entries == null
                || (adapter.evnoTix.entries.size() != 1 || evnoTix.entries.size() <= 1)
                && (adapter.evnoTix.entries.size() <= 1 || evnoTix.entries.size() != 1))
        {
            switchedBetweenSingleAndMultiple = false;
        }
        adapter.evnoTix = evnoTix;
        List items;
        if (adapter.evnoTix != null)
        {
            items = adapter.evnoTix.entries;
        }
        else
        {
            items = null;
        }
        // A null update or a null entry list becomes an empty list, so the adapter is emptied
        // rather than given null.
        if (items == null)
        {
            items = new ArrayList<>();
        }
        if (!CollectionUtils.areEqual(adapter.items, items))
        {
            adapter.setItems(items);
            adapter.updateItems(items);
            adapter.refreshItems(items);
        }
        if (switchedBetweenSingleAndMultiple)
        {
            adapter.notifyItemChanged(0);
        }
    }
}

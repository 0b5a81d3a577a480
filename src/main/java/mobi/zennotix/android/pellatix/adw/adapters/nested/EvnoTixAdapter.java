package mobi.zennotix.android.pellatix.adw.adapters.nested;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport.EvnoTixViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * The teasers of a live-teaser row (evnoTix), one clickable EvnoTixViewHolder each: a single
 * teaser takes the row's full width, several take most of it each, side by side (a view type
 * each, so a row that switches between the two makes its holders anew).
 */
public class EvnoTixAdapter extends RecyclerView.Adapter<EvnoTixViewHolder> {

    private static final int TYPE_PART_WIDTH = 0;
    private static final int TYPE_FULL_WIDTH = 1;

    public EvnoTix evnoTix;
    public List<Teaser> items = new ArrayList<>();

    private final Context context;
    private final ImageUtils.ImageLoader imageLoader;
    private final ActionListener actionListener;

    public EvnoTixAdapter(Context context, ImageUtils.ImageLoader imageLoader, ActionListener actionListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.actionListener = actionListener;
    }

    public void setItems(List<Teaser> items) {
        this.items = items;
    }

    /** Numbers the teasers by their place in the row, which a tapped teaser reports. */
    public void updateItems(List<Teaser> items) {
        for (int index = 0; index < items.size(); index++) {
            items.get(index).index = index;
        }
    }

    public void refreshItems(List<Teaser> items) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.size() == 1 ? TYPE_FULL_WIDTH : TYPE_PART_WIDTH;
    }

    @NonNull
    @Override
    public EvnoTixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.listitem_live_teaser, parent, false);
        return new EvnoTixViewHolder(view, imageLoader, actionListener, viewType == TYPE_FULL_WIDTH);
    }

    @Override
    public void onBindViewHolder(@NonNull EvnoTixViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull EvnoTixViewHolder holder) {
        holder.recycle();
    }
}

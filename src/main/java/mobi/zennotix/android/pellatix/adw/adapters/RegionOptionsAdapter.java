/*
 * Shows a fixed array of cities as checkable rows; each row's checked state comes from comparing
 * its city's name to the chosen name, and clicks go to the two listeners every holder is given.
 */
package mobi.zennotix.android.pellatix.adw.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.region.RegionOptionViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.CityClickListener;
import mobi.zennotix.android.pellatix.adw.listeners.RegionClickListener;
import mobi.zennotix.android.pellatix.adw.models.settings.City;

/**
 * The region selector's options (RegionOptionsFeed): one row per city, the chosen city (by name)
 * checked.
 */
public class RegionOptionsAdapter extends RecyclerView.Adapter<RegionOptionViewHolder> {

    private final City[] cities;
    private final String chosenName;
    private final RegionClickListener regionClickListener;
    private final CityClickListener cityClickListener;

    public RegionOptionsAdapter(City[] cities, String chosenName, RegionClickListener regionClickListener,
                                CityClickListener cityClickListener) {
        // A null array becomes an empty one, so the list shows no rows instead of failing.
        this.cities = cities == null ? new City[0] : cities;
        this.chosenName = chosenName;
        this.regionClickListener = regionClickListener;
        this.cityClickListener = cityClickListener;
    }

    @NonNull
    @Override
    public RegionOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RegionOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_region_option, parent, false),
                regionClickListener, cityClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionOptionViewHolder holder, int position) {
        // selected is set before bind so that bind can use it. TextUtils.equals counts two nulls
        // as equal, so with no chosen name a city without a name is checked; with chosen name B
        // and cities A, B only row 1 is checked.
        holder.selected = TextUtils.equals(cities[position].name, chosenName);
        holder.bind(cities[position]);
    }

    @Override
    public int getItemCount() {
        return cities.length;
    }
}

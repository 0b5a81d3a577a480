package mobi.zennotix.android.pellatix.adw.listeners;

import mobi.zennotix.android.pellatix.adw.models.settings.City;

/**
 * Told which city was picked in the region selector.
 */
public interface CityClickListener {

    void onCityClicked(City city);
}

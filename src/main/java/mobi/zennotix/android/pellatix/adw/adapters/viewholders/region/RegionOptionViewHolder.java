/*
 * Shows one selectable city row with a checkmark in a region picker. bind draws the row from the
 * current selected flag without animating. A tap animates the checkmark in, restyles the text and,
 * after a resource-defined delay, reports the city to the city listener. setSelected is public and
 * animates the checkmark in or out from its current scale.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.region;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.CityClickListener;
import mobi.zennotix.android.pellatix.adw.listeners.RegionClickListener;
import mobi.zennotix.android.pellatix.adw.models.settings.City;
import mobi.zennotix.android.pellatix.adw.utils.ViewAnimations;

public class RegionOptionViewHolder extends BaseViewHolder<City>
{
    @BindView(R.id.textview_region_option)
    TextView textViewRegion;
    @BindView(R.id.imageview_checkmark)
    ImageView imageViewCheckmark;

    /**
     * Delay in milliseconds before the city listener is called, read from the
     * scale_animation_duration integer resource.
     */
    @BindInt(R.integer.scale_animation_duration)
    int latencyTime;

    /**
     * Public and not changed by bind, so it must already hold the row's state before bind runs for
     * the row to draw correctly.
     */
    public boolean selected;
    private City city;

    private final RegionClickListener regionClickListener;
    private final CityClickListener cityClickListener;

    public RegionOptionViewHolder(View itemView, RegionClickListener regionClickListener, CityClickListener cityClickListener)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.regionClickListener = regionClickListener;
        this.cityClickListener = cityClickListener;
    }

    @Override
    public final void bind(City item)
    {
        city = item;
        textViewRegion.setText(city.name);

        // bind sets the style and checkmark visibility directly, without animation, so a recycled
        // row shows its state at once.
        updateTextStyle(selected);

        imageViewCheckmark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.textview_region_option)
    void onRegionClicked(final View view)
    {
        // A tap does nothing unless a region listener was given, even if a city listener exists.
        if (regionClickListener != null)
        {
            if (regionClickListener != null)
            {
                regionClickListener.onClick();
            }
            setSelected(true);
            final City clickedCity = city;
            // Let the checkmark animation play before reporting the chosen city
            view.postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    if (cityClickListener != null)
                    {
                        // The city is captured at click time, so a rebind within the delay still
                        // reports the tapped city.
                        cityClickListener.onCityClicked(clickedCity);
                    }
                }
            }, latencyTime);
        }
    }

    /**
     * Both branches animate from the checkmark's current scale, so a toggle during an animation
     * carries on from where it is. The null checks cover calls made after the view fields have
     * been cleared.
     */
    public final void setSelected(boolean selected)
    {
        this.selected = selected;

        if (this.selected)
        {
            if (null != imageViewCheckmark)
            {
                ViewAnimations.animateScale(imageViewCheckmark,
                        true,
                        ViewAnimations.getCurrentScale(imageViewCheckmark),
                        View.VISIBLE);
            }
        }
        else
        {
            if (null != imageViewCheckmark)
            {
                ViewAnimations.animateScale(imageViewCheckmark,
                        false,
                        ViewAnimations.getCurrentScale(imageViewCheckmark),
                        View.INVISIBLE);
            }
        }

        updateTextStyle(this.selected);
    }

    @SuppressWarnings("deprecation")
    private void updateTextStyle(boolean selected)
    {
        int styleResId;
        if(selected)
        {
            styleResId = R.style.AdwTheme_TextView_Region_City_Selected;
        }
        else
        {
            styleResId = R.style.AdwTheme_TextView_Region_City;
        }
        // Below API 23 (M), only the deprecated setTextAppearance that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            textViewRegion.setTextAppearance(this.textViewRegion.getContext(), styleResId);
        }
        else
        {
            textViewRegion.setTextAppearance(styleResId);
        }
    }

}

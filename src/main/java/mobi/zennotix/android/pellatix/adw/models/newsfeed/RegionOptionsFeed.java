/*
 * Carries the cities a user can pick a region from. They are read from JSON under "cities" or
 * built in code from an array, and are passed across parcels as a typed array of City.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.settings.City;

public class RegionOptionsFeed implements Parcelable {

    @SerializedName(value = "cities")
    public City[] cities;

    public RegionOptionsFeed() {
    }

    public RegionOptionsFeed(City[] cities) {
        this.cities = cities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(this.cities, flags);
    }

    public RegionOptionsFeed(Parcel in) {
        // Must mirror writeTypedArray in writeToParcel; a null array written there is read back as
        // null.
        this.cities = in.createTypedArray(City.CREATOR);
    }

    public static final Parcelable.Creator<RegionOptionsFeed> CREATOR = new Parcelable.Creator<RegionOptionsFeed>() {
        public RegionOptionsFeed createFromParcel(Parcel source) {
            return new RegionOptionsFeed(source);
        }

        public RegionOptionsFeed[] newArray(int size) {
            return new RegionOptionsFeed[size];
        }
    };
}

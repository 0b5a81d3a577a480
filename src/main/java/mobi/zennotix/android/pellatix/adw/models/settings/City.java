/*
 * Holds a city's name and url, read by Gson from the "name" and "url" keys, and passes it between
 * Android components as a Parcelable. Two cities are equal when both strings match, with null
 * matching null, and hashCode combines the same two fields so that equal cities hash alike.
 */
package mobi.zennotix.android.pellatix.adw.models.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class City implements Parcelable {

    // =========================================================================
    // Properties
    // =========================================================================

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    // =========================================================================
    // Methods
    // =========================================================================

    @Override
    public boolean equals(final Object o) {

        // The instanceof test also rejects null, and TextUtils.equals treats two nulls as equal,
        // so two cities with no name and no url are equal.
        return o instanceof City && (this == o || TextUtils.equals(name, ((City) o).name)
                && TextUtils.equals(url, ((City) o).url));
    }

    @Override
    public int hashCode() {

        int result = name != null ? name.hashCode() : 0;
        // Example: name "a" (hash 97) and a null url give 31 * 97 + 0 = 3007.
        result = (31 * result) + (url != null ? url.hashCode() : 0);

        return result;
    }

    // =========================================================================
    // Parcelable
    // =========================================================================

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        // The fields are written in the same order the Parcel constructor reads them back, so
        // changing one order without the other would swap name and url.
        dest.writeString(name);
        dest.writeString(url);
    }

    public City() {

        // Required empty constructor
    }

    public City(final Parcel source) {

        name = source.readString();
        url = source.readString();
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(final Parcel source) {

            return new City(source);
        }

        @Override
        public City[] newArray(final int size) {

            return new City[size];
        }
    };
}

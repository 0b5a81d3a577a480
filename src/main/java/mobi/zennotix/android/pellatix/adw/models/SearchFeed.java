/*
 * Holds one page of search results read from JSON under the keys page, pages and results, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle page, pages and results in the same order.
 */
package mobi.zennotix.android.pellatix.adw.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;

public class SearchFeed implements Parcelable {

    @SerializedName(value = "page")
    public int page;

    @SerializedName(value = "pages")
    public int pages;

    @SerializedName(value = "results")
    public SingleItem[] results;

    public SearchFeed() {
    }

    public SearchFeed(Parcel in) {
        // Reads mirror writeToParcel; a null results array written there comes back as null from
        // createTypedArray, not as an empty array.
        this.page = in.readInt();
        this.pages = in.readInt();
        this.results = in.createTypedArray(SingleItem.CREATOR);
    }

    public static final Parcelable.Creator<SearchFeed> CREATOR = new Parcelable.Creator<SearchFeed>() {
        public SearchFeed createFromParcel(Parcel source) {
            return new SearchFeed(source);
        }

        public SearchFeed[] newArray(int size) {
            return new SearchFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.pages);
        dest.writeTypedArray(this.results, flags);
    }
}

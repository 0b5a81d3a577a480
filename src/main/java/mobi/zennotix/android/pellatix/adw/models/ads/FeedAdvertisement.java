/*
 * Wraps an Advertisement so it can sit in the news feed list as an item of type AD. Both
 * constructors set itemType themselves, because the base class keeps it transient and writes
 * nothing to the parcel. The only parceled payload is the nested Advertisement.
 */
package mobi.zennotix.android.pellatix.adw.models.ads;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;

public class FeedAdvertisement extends AbstractNewsFeedItem implements Parcelable  {

    public final Advertisement advertisement;

    public FeedAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
        this.itemType = NewsFeedItemType.AD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.advertisement, flags);
    }

    public FeedAdvertisement(Parcel in) {
        super((byte) 0);
        this.itemType = NewsFeedItemType.AD;
        // Read as a nested Parcelable to match writeParcelable in writeToParcel; the class loader
        // lets the Advertisement creator be found.
        this.advertisement = in.readParcelable(Advertisement.class.getClassLoader());
    }

    public static final Creator<FeedAdvertisement> CREATOR = new Creator<FeedAdvertisement>() {
        @Override
        public FeedAdvertisement createFromParcel(Parcel in) {
            return new FeedAdvertisement(in);
        }

        @Override
        public FeedAdvertisement[] newArray(int size) {
            return new FeedAdvertisement[size];
        }
    };
}

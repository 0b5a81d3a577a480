package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

/**
 * Feed card with no data of its own. Only its item type sets it apart.
 */
public class RatingCardItem extends AbstractNewsFeedItem implements Parcelable {

    /**
     * The rating the card hands back when it is dismissed or answered; set by the app like the
     * item's other layout fields, never read from the feed or a parcel.
     */
    public transient int rating;

    public RatingCardItem() {
        this.itemType = NewsFeedItemType.RATING;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public RatingCardItem(byte marker) {
        super((byte) 0);
        this.itemType = NewsFeedItemType.RATING;
    }

    public static final Creator<RatingCardItem> CREATOR = new Creator<RatingCardItem>() {
        @Override
        public RatingCardItem createFromParcel(Parcel in) {
            // Nothing is written, so nothing is read. The marker constructor is used instead of
            // the no-arg one.
            return new RatingCardItem((byte) 0);
        }

        @Override
        public RatingCardItem[] newArray(int size) {
            return new RatingCardItem[size];
        }
    };
}

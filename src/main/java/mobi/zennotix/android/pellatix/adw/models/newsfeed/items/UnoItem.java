/*
 * A SingleItem tagged as type UNO, with no fields of its own, so its parcel form is exactly
 * SingleItem's.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public class UnoItem extends SingleItem implements Parcelable {

    public UnoItem() {

        itemType = NewsFeedItemType.UNO;
    }

    // Parcelable stuff
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
    }

    public UnoItem(Parcel in) {
        // Restores SingleItem's fields only; UNO is assigned only by the no-argument constructor.
        super(in);
    }

    public static final Parcelable.Creator<UnoItem> CREATOR = new Parcelable.Creator<UnoItem>() {
        @Override
        public UnoItem createFromParcel(Parcel source) {
            return new UnoItem(source);
        }

        @Override
        public UnoItem[] newArray(int size) {
            return new UnoItem[size];
        }
    };
}

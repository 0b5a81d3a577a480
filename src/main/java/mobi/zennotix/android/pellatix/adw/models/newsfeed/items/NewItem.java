/*
 * A SingleItem tagged as MOSTRECENTITEM, with no fields of its own. Its parcel form is exactly
 * SingleItem's, and NewContainerItem uses its CREATOR to rebuild arrays of it.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public class NewItem extends SingleItem implements Parcelable {

    public NewItem() {

        itemType = NewsFeedItemType.MOSTRECENTITEM;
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

    public NewItem(Parcel in) {
        // Restores SingleItem's fields only; MOSTRECENTITEM is assigned only by the no-argument
        // constructor.
        super(in);
    }

    public static final Parcelable.Creator<NewItem> CREATOR = new Parcelable.Creator<NewItem>() {
        @Override
        public NewItem createFromParcel(Parcel source) {
            return new NewItem(source);
        }

        @Override
        public NewItem[] newArray(int size) {
            return new NewItem[size];
        }
    };
}

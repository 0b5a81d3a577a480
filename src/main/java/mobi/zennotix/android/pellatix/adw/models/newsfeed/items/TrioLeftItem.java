/*
 * A trio group item of type TRIOLEFT that holds its articles in the inherited articleList. It adds
 * no fields, so its parcel form is what its superclasses write, and CREATOR builds a fresh item
 * through the byte constructor.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public class TrioLeftItem extends AbstractTrioItem implements Parcelable {

    public TrioLeftItem() {

        itemType = NewsFeedItemType.TRIOLEFT;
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

    /**
     * Does not assign TRIOLEFT, which only the no-argument constructor does; the byte argument
     * just separates the signatures.
     */
    public TrioLeftItem(byte ignored) {
    }

    public static final Parcelable.Creator<TrioLeftItem> CREATOR = new Parcelable.Creator<TrioLeftItem>() {
        @Override
        public TrioLeftItem createFromParcel(Parcel source) {
            // The parcel contents are not read back
            return new TrioLeftItem((byte) 0);
        }

        @Override
        public TrioLeftItem[] newArray(int size) {
            return new TrioLeftItem[size];
        }
    };
}

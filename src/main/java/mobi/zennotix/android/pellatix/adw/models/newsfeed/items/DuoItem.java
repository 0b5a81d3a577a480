/*
 * A group item of type DUO that shows two articles from the inherited articleList. getFirst and
 * getSecond read slots 0 and 1, so the list needs at least two entries.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public class DuoItem extends GroupItem implements Parcelable {

    public DuoItem() {

        itemType = NewsFeedItemType.DUO;
    }

    public final SingleItem getFirst() {

        return articleList[0];
    }

    public final SingleItem getSecond() {

        return articleList[1];
    }

    // Parcelable stuff
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what the superclass writes, because this class adds no fields.
        super.writeToParcel(dest, flags);
    }

    /**
     * Unlike the no-argument constructor, this one does not assign itemType; the byte argument
     * only separates the two signatures.
     */
    public DuoItem(byte ignored) {
    }

    public static final Parcelable.Creator<DuoItem> CREATOR = new Parcelable.Creator<DuoItem>() {
        @Override
        public DuoItem createFromParcel(Parcel source) {
            // The parcel contents are not read back
            return new DuoItem((byte) 0);
        }

        @Override
        public DuoItem[] newArray(int size) {
            return new DuoItem[size];
        }
    };
}

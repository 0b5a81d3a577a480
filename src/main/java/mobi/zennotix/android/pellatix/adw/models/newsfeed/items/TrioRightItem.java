/*
 * A trio group item of type TRIORIGHT whose articles can be replaced through setArticles. It adds
 * no fields, so its parcel form is what its superclasses write, and CREATOR builds a fresh item
 * through the byte constructor.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public class TrioRightItem extends AbstractTrioItem implements Parcelable {

    public TrioRightItem() {
        itemType = NewsFeedItemType.TRIORIGHT;
    }

    public final void setArticles(SingleItem[] articles) {
        // Stores the caller's array itself, so later changes to that array show through
        // getArticles.
        this.articleList = articles;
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
     * Does not assign TRIORIGHT, which only the no-argument constructor does; the byte argument
     * just separates the signatures.
     */
    public TrioRightItem(byte ignored) {
    }

    public static final Parcelable.Creator<TrioRightItem> CREATOR = new Parcelable.Creator<TrioRightItem>() {
        @Override
        public TrioRightItem createFromParcel(Parcel source) {
            // The parcel contents are not read back
            return new TrioRightItem((byte) 0);
        }

        @Override
        public TrioRightItem[] newArray(int size) {
            return new TrioRightItem[size];
        }
    };
}

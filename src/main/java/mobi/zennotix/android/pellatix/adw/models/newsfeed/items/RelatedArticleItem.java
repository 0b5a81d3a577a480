/*
 * A SingleItem that also records whether it is highlighted. The flag is parceled as one byte after
 * all of SingleItem's fields, and the parcel constructor reads it back at that same point.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedArticleItem extends SingleItem implements Parcelable {

    // not an api object
    public boolean highlighted;

    public RelatedArticleItem() {

    }

    // Parcelable stuff
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        // Appended after SingleItem's last byte, so it must also be read after super(in) has
        // finished.
        dest.writeByte(highlighted ? (byte) 1 : (byte) 0);
    }

    public RelatedArticleItem(Parcel in) {

        super(in);
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        highlighted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RelatedArticleItem> CREATOR = new Parcelable.Creator<RelatedArticleItem>() {
        @Override
        public RelatedArticleItem createFromParcel(Parcel source) {

            return new RelatedArticleItem(source);
        }

        @Override
        public RelatedArticleItem[] newArray(int size) {

            return new RelatedArticleItem[size];
        }
    };
}

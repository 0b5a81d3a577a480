/*
 * A feed entry wrapping an array of NewItem articles, filled from JSON under articleList and
 * passed through parcels. writeToParcel writes the base item's data before the array. The parcel
 * constructor calls the superclass's byte constructor and then builds the array with
 * NewItem.CREATOR.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.container;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.NewItem;

public class NewContainerItem extends AbstractNewsFeedItem implements Parcelable {

    @SerializedName("articleList")
    public NewItem[] articleList;

    public NewContainerItem() {

    }

    // Parcelable stuff
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeTypedArray(articleList, flags);
    }

    public NewContainerItem(Parcel in) {

        super((byte) 0);

        // Using NewItem.CREATOR rebuilds each element as a NewItem, which reads the fields in
        // SingleItem's parcel order.
        this.articleList = in.createTypedArray(NewItem.CREATOR);
    }

    public static final Creator<NewContainerItem> CREATOR = new Creator<NewContainerItem>() {
        @Override
        public NewContainerItem createFromParcel(Parcel source) {

            return new NewContainerItem(source);
        }

        @Override
        public NewContainerItem[] newArray(int size) {

            return new NewContainerItem[size];
        }
    };
}

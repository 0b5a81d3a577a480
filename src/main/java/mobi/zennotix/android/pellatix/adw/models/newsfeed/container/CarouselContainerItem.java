/*
 * A feed entry holding a list of articles shown one at a time, with index marking the current one.
 * setIndex ignores out-of-range values, so getCurrentItem reads a valid slot as long as the list
 * is not replaced. getPictures offers only the first article's picture, and the parcel carries the
 * superclass data, then the list, then the index.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.container;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.PreloadFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;

public class CarouselContainerItem extends PreloadFeedItem implements Parcelable {

    @SerializedName("articleList")
    public SingleItem[] articleList;

    /**
     * Position of the current article in articleList; starts at 0.
     */
    public int index;

    public CarouselContainerItem() {

    }

    public final void setIndex(int index) {

        // Rejects negatives and values past the end without error; with three articles,
        // setIndex(3) leaves index as it was. Reading articleList.length requires the list to be
        // non-null.
        if (index >= 0 && index < articleList.length) {
            this.index = index;
        }
    }

    public final SingleItem getCurrentItem() {

        return articleList[index];
    }

    @Override
    public final Picture[] getPictures() {

        // Uses articleList[0] only, so an empty list throws ArrayIndexOutOfBoundsException.
        return new Picture[]{articleList[0].picture};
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
        dest.writeInt(index);
    }

    public CarouselContainerItem(Parcel in) {

        articleList = in.createTypedArray(SingleItem.CREATOR);
        index = in.readInt();
    }

    public static final Creator<CarouselContainerItem> CREATOR = new Creator<CarouselContainerItem>() {
        @Override
        public CarouselContainerItem createFromParcel(Parcel source) {

            return new CarouselContainerItem(source);
        }

        @Override
        public CarouselContainerItem[] newArray(int size) {

            return new CarouselContainerItem[size];
        }
    };
}

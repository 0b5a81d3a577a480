/*
 * A feed entry that groups a primary article with a list of further articles under one title,
 * filled from JSON by the serialized names and passed between Android components as a Parcelable.
 * getPictures gathers up to four pictures: the primary article's first, then at most three from
 * the list. The parcel constructor reads the title, the primary article and the list back in the
 * same order that writeToParcel writes them.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.container;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.PreloadFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;

public class ArticlesCollectionContainerItem extends PreloadFeedItem implements Parcelable {

    @SerializedName("title")
    public String title2;

    @SerializedName("primaryArticle")
    public SingleItem primaryArticle;

    @SerializedName("articleList")
    public SingleItem[] articleList;

    /**
     * Skipped by Gson because it is transient, and not written to the parcel, so it is 0 after
     * either path.
     */
    public transient int position;

    public ArticlesCollectionContainerItem() {

    }

    @Nullable
    @Override
    public final Picture[] getPictures() {

        // Stays null when articleList is null, even if a primary article is present.
        Picture[] pictures = null;

        if(articleList != null) {
            int length = articleList.length;
            // Caps the list at three, so the array holds at most four pictures; with five
            // articles, length becomes 3 and the result fills slots 0 to 3.
            length = Math.min(length, 3);

            pictures = new Picture[length + 1];
            // Slot 0 is always the primary article's picture; this dereferences primaryArticle, so
            // it must be non-null whenever articleList is set.
            pictures[0] = primaryArticle.picture;

            if (length > 0) {
                pictures[1] = articleList[0].picture;
            }

            if (length > 1) {
                pictures[2] = articleList[1].picture;
            }

            if (length > 2) {
                pictures[3] = articleList[2].picture;
            }
        }

        return pictures;
    }

    // Parcelable stuff
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title2);
        dest.writeParcelable(primaryArticle, flags);
        dest.writeTypedArray(articleList, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * requires changing the other.
     */
    public ArticlesCollectionContainerItem(Parcel in) {
        title2 = in.readString();
        primaryArticle = in.readParcelable(SingleItem.class.getClassLoader());
        articleList = in.createTypedArray(SingleItem.CREATOR);
    }

    public  static final Creator<ArticlesCollectionContainerItem> CREATOR = new Creator<ArticlesCollectionContainerItem>() {
        @Override
        public ArticlesCollectionContainerItem createFromParcel(Parcel source) {
            return new ArticlesCollectionContainerItem(source);
        }

        @Override
        public ArticlesCollectionContainerItem[] newArray(int size) {
            return new ArticlesCollectionContainerItem[size];
        }
    };
}

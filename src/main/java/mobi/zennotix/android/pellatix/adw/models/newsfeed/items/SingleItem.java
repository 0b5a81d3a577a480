/*
 * One article in the feed, with its id or external URL, title, intro, picture, style and flags,
 * filled from JSON by the serialized names. getArticleSource turns the id or URL into an
 * ArticleSource once and caches it, and getPictures offers the single picture. writeToParcel and
 * the parcel constructor move the fields in one fixed order, and subclasses such as
 * RelatedArticleItem append their own data after it.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.PreloadFeedItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.Style;

public class SingleItem extends PreloadFeedItem implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("externalUrl")
    public String externalUrl;

    @SerializedName("title")
    public String title3;

    @SerializedName("introText")
    @Nullable
    public String introText;

    @SerializedName("category")
    @Nullable
    private String category;

    @SerializedName("label")
    @Nullable
    public String label;

    /**
     * Parceled last, after style, so it survives a parcel round trip.
     */
    public boolean enabled;
    /** Set when the article is shown in a collection's list of related articles. */
    public transient boolean inCollection;

    @SerializedName("advertorial")
    private boolean advertorial;

    @SerializedName("detailUrl")
    private String detailUrl;

    @SerializedName("publicationDate")
    public String publicationDate;

    @SerializedName("picture")
    public Picture picture;

    @SerializedName("video")
    public boolean video;

    @SerializedName("style")
    public Style style;
    /**
     * Cache for getArticleSource; it is transient, so Gson skips it, and it is not parceled, so it
     * is rebuilt lazily after a round trip.
     */
    private transient ArticleSource source;

    public SingleItem() {}

    public final boolean hasExternalUrl() {

        return !TextUtils.isEmpty(this.externalUrl);
    }

    public final ArticleSource getArticleSource() {
        // Computed only on the first call, so later changes to id or externalUrl do not affect a
        // source that is already cached.
        if(source == null) {
            // An id wins over an external URL, so an item with both set gets an IdArticleSource.
            boolean hasValidId = !TextUtils.isEmpty(this.id);

            if(hasValidId) {
                this.source = new ArticleSource.IdArticleSource(this.id);
            } else if(this.hasExternalUrl()) {
                // The URL becomes the key and title3 becomes the url field.
                this.source = new ArticleSource.UrlArticleSource(this.externalUrl, this.title3);
            } else {
                this.source = new ArticleSource.EmptyArticleSource();
            }
        }

        return this.source;
    }

    @Override
    public final Picture[] getPictures() {
        // Always a one-element array, whose element is null when there is no picture.
        return new Picture[]{this.picture};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // From here on the order must match the reads in SingleItem(Parcel) field by field,
        // because RelatedArticleItem appends its flag after the last byte.
        dest.writeString(id);
        dest.writeString(externalUrl);
        dest.writeString(title3);
        dest.writeString(introText);
        dest.writeString(category);
        dest.writeString(label);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (advertorial ? 1 : 0));
        dest.writeString(detailUrl);
        dest.writeString(publicationDate);
        dest.writeParcelable(picture, flags);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeParcelable(style, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public SingleItem(Parcel in) {
        // A swapped pair of reads would shift every later field, including any fields a subclass
        // reads afterwards.
        id = in.readString();
        externalUrl = in.readString();
        title3 = in.readString();
        introText = in.readString();
        category = in.readString();
        label = in.readString();
        advertorial = in.readByte() != 0;
        detailUrl = in.readString();
        publicationDate = in.readString();
        // Nested parcelables need their class's loader so that the matching CREATOR can be found.
        picture = in.readParcelable(Picture.class.getClassLoader());
        video = in.readByte() != 0;
        style = in.readParcelable(Style.class.getClassLoader());
        enabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SingleItem> CREATOR = new Parcelable.Creator<SingleItem>() {
        @Override
        public SingleItem createFromParcel(Parcel source) {
            return new SingleItem(source);
        }

        @Override
        public SingleItem[] newArray(int size) {
            return new SingleItem[size];
        }
    };
}

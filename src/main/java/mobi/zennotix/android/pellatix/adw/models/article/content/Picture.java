/*
 * An article picture read from JSON with its URL, caption, credit and dimensions, and parceled
 * field by field. The transient version takes part in equality and hashing along with the URL, so
 * two pictures are equal only when both the URL and the version match; caption, credit and size
 * are ignored. width and height are package-private and are read through getters.
 */
package mobi.zennotix.android.pellatix.adw.models.article.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Picture extends ArticleContent implements Parcelable {

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "caption")
    public String caption;

    @SerializedName(value = "credit")
    public String credit;

    @SerializedName(value = "width")
    int width;

    @SerializedName(value = "height")
    int height;

    // internal
    public transient int version;

    public Picture() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        Picture picture = (Picture) o;

        if (version != picture.version) return false;
        // Null-safe URL comparison: two null URLs match, but a null URL and a non-null URL do not.
        return url != null ? url.equals(picture.url) : picture.url == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals (the base hash, url and version), so equal pictures hash
        // alike; a null url adds 0.
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + version;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // version does not cross the parcel, so on the reading side it keeps its default of 0.
        dest.writeString(this.url);
        dest.writeString(this.caption);
        dest.writeString(this.credit);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public Picture(Parcel in) {
        this.url = in.readString();
        this.caption = in.readString();
        this.credit = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}

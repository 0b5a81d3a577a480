/*
 * A width and height pair read from JSON, used as an allowed ad size and parceled as two ints,
 * width first.
 */
package mobi.zennotix.android.pellatix.adw.models.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Size implements Parcelable {

    @SerializedName(value = "width")
    public int width;

    @SerializedName(value = "height")
    public int height;

    public Size() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads width before height, the order in which writeToParcel writes them.
     */
    public Size(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<Size> CREATOR = new Parcelable.Creator<Size>() {
        public Size createFromParcel(Parcel source) {
            return new Size(source);
        }

        public Size[] newArray(int size) {
            return new Size[size];
        }
    };

    @Override
    public String toString() {
        // Joins width and height with an x, so 300 and 250 give "300x250", the form that
        // Advertisement.toString embeds.
        return this.width + "x" + this.height;
    }
}

/*
 * Describes one ad slot loaded from JSON: a content URL, an Android tag, the allowed sizes and a
 * string map of custom targeting, and passes it across parcels. The two transient fields are
 * runtime state: Gson skips them and writeToParcel does not write them, so a parceled copy has
 * adIndex 0 and isLoaded false.
 */
package mobi.zennotix.android.pellatix.adw.models.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Advertisement implements Parcelable {

    @SerializedName(value = "contentUrl")
    public String contentUrl;

    @SerializedName(value = "tagAndroid")
    public String tagAndroid;

    @SerializedName(value = "sizes")
    public Size[] sizes;

    @SerializedName(value = "customTargeting")
    public HashMap<String, String> customTargeting;

    // Local vars
    public transient int adIndex;
    public transient boolean isLoaded;

    public Advertisement() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentUrl);
        dest.writeString(this.tagAndroid);
        dest.writeTypedArray(this.sizes, flags);
        // HashMap is Serializable, so the map goes through Java serialization; the constructor
        // casts it back without a type check.
        dest.writeSerializable(this.customTargeting);
    }

    /**
     * Read order must match writeToParcel: content URL, tag, sizes, then the targeting map.
     */
    public Advertisement(Parcel in) {
        this.contentUrl = in.readString();
        this.tagAndroid = in.readString();
        this.sizes = in.createTypedArray(Size.CREATOR);

        this.customTargeting = (HashMap<String, String>)in.readSerializable();
    }

    public static final Parcelable.Creator<Advertisement> CREATOR = new Parcelable.Creator<Advertisement>() {
        public Advertisement createFromParcel(Parcel source) {
            return new Advertisement(source);
        }

        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    @Override
    public String toString() {
        // Appends each size in its Size.toString form and leaves a trailing comma, so sizes
        // 300x250 and 320x50 give "{300x250},{320x50},".
        String strSizes = "";
        for (Size size : sizes) {
            strSizes += "{" + size + "},";
        }
        return "Advertisement - " + "Tag: " + tagAndroid + " - Sizes: " + strSizes + " - Targeting: " + customTargeting;
    }
}

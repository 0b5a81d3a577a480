package mobi.zennotix.pellatix.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a gallery picture ("small" or "big"), as the API sends it: its url.
 */
public class BasePicture implements Parcelable {

    @SerializedName("url")
    public String url;

    public BasePicture() {
    }

    protected BasePicture(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Parcelable.Creator<BasePicture> CREATOR = new Parcelable.Creator<BasePicture>() {
        public BasePicture createFromParcel(Parcel source) {
            return new BasePicture(source);
        }

        public BasePicture[] newArray(int size) {
            return new BasePicture[size];
        }
    };
}

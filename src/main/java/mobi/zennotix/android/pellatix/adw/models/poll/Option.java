package mobi.zennotix.android.pellatix.adw.models.poll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a poll: its label, the value a vote sends, and its share of the votes in percent.
 * selected is kept locally only.
 */
public class Option implements Parcelable {

    @SerializedName("label")
    public String label;

    @SerializedName("value")
    public String value;

    @SerializedName("votesPercent")
    public int votesPercent;

    public transient boolean selected;

    public Option() {
    }

    protected Option(Parcel in) {
        label = in.readString();
        value = in.readString();
        votesPercent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(votesPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}

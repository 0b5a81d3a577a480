/*
 * Holds a tile's visual style from JSON: a TileVariation type plus text and background colors as
 * strings. It is parceled with the enum encoded as its ordinal, and -1 stands for null.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.enums.TileVariation;

public class Style implements Parcelable {

    @SerializedName(value = "type")
    public TileVariation type;

    @SerializedName(value = "textColor")
    public String textColor;

    @SerializedName(value = "backgroundColor")
    public String backgroundColor;

    public Style() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, the second TileVariation constant is written as 1 and rebuilt with
        // values()[1]; the reader expects the int to be -1 or a valid ordinal.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.textColor);
        dest.writeString(this.backgroundColor);
    }

    public Style(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : TileVariation.values()[tmpType];
        this.textColor = in.readString();
        this.backgroundColor = in.readString();
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel in) {
            return new Style(in);
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
}

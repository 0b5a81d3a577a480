/*
 * Holds a big and a small picture of one BasePicture subtype. Gson fills them from the "big" and
 * "small" keys, and the class sends them through a Parcel. writeToParcel writes big then small,
 * and readFromParcel reads them in the same order, so the two must change together.
 */
package mobi.zennotix.pellatix.gallery.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.common.utils.ITPParcelable;
import mobi.zennotix.android.common.utils.models.BaseModel;
import mobi.zennotix.pellatix.common.models.BasePicture;

public class BaseGalleryPicture<T extends BasePicture> extends BaseModel implements ITPParcelable {

    @SerializedName("small") protected T smallPicture;
    @SerializedName("big") protected T bigPicture;

    public BaseGalleryPicture() {
        super();
    }

    public BaseGalleryPicture(T big, T small) {
        super();
        bigPicture = big;
        smallPicture = small;
    }

    public final T getBigPicture() {
        return bigPicture;
    }

    public final T getSmallPicture() {
        return smallPicture;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(bigPicture, flags);
        parcel.writeParcelable(smallPicture, flags);
    }

    public final void readFromParcel(Parcel parcel) {
        // The BasePicture class loader is used so the parcelled picture subclasses can be
        // instantiated.
        bigPicture = parcel.readParcelable(BasePicture.class.getClassLoader());
        smallPicture = parcel.readParcelable(BasePicture.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseGalleryPicture> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            // CREATOR always builds a plain BaseGalleryPicture, so a subclass read back through it
            // comes back as the base type.
            BaseGalleryPicture picture = new BaseGalleryPicture();
            picture.readFromParcel(source);
            return picture;
        }

        @Override
        public Object[] newArray(int size) {
            return new BaseGalleryPicture[size];
        }
    };
}

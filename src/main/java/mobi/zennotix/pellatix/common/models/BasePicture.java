package mobi.zennotix.pellatix.common.models;

import android.os.Parcelable;

/**
 * Base of the pictures that a gallery shows, each in its own parcelable form.
 */
public abstract class BasePicture implements Parcelable {
}

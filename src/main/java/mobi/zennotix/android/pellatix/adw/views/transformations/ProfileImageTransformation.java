package mobi.zennotix.android.pellatix.adw.views.transformations;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops a profile picture to a circle.
 */
public class ProfileImageTransformation extends CircleCrop {

    public ProfileImageTransformation(final Context context) {
        super();
    }
}

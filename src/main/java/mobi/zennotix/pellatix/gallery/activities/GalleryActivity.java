/*
 * Gallery screen that supplies GalleryFragment to BaseGalleryActivity and lets the device's sensor
 * choose the screen orientation.
 */
package mobi.zennotix.pellatix.gallery.activities;

import android.content.pm.ActivityInfo;

import mobi.zennotix.pellatix.gallery.fragments.BaseGalleryFragment;
import mobi.zennotix.pellatix.gallery.fragments.GalleryFragment;

public class GalleryActivity extends BaseGalleryActivity {

    @Override
    public final Class<? extends BaseGalleryFragment> getFragmentClass() {
        return GalleryFragment.class;
    }

    @Override
    protected final void setupOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

}

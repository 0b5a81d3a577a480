/*
 * Opens the shared gallery screen and ties an AutoRefreshHelper to its lifecycle: the helper is
 * built from the saved state in onCreate, started in onStart, saved through a static call in
 * onSaveInstanceState and torn down in onDestroy. createIntent builds the launch intent that
 * carries the pictures, start position and colour to this activity, and trackSwipe reports swipes
 * to tracking.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import mobi.zennotix.android.pellatix.adw.listeners.ArticlesRefreshable;
import mobi.zennotix.android.pellatix.adw.utils.AutoRefreshHelper;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.pellatix.gallery.activities.GalleryActivity;
import mobi.zennotix.pellatix.gallery.models.BaseGalleryPicture;

public class AutoRefreshGalleryActivity extends GalleryActivity implements ArticlesRefreshable {

    private AutoRefreshHelper autoRefreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the saved bundle so that state written by saveInstanceState is picked up on
        // recreation; onStart and onDestroy both rely on this field being set here.
        autoRefreshHelper = new AutoRefreshHelper(this, savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();

        autoRefreshHelper.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AutoRefreshHelper.saveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The helper is destroyed before super.onDestroy runs.
        autoRefreshHelper.destroy();

        super.onDestroy();
    }

    /**
     * A null list gives a count of 0 and a null "pictures" extra. picture_count is only added when
     * the list is non-empty, so a receiver that finds no such extra has no count.
     */
    public static Intent createIntent(Context context, ArrayList<BaseGalleryPicture> galleryPictures, int position, Class<? extends Activity> parentActivity, int selectionColor) {
        int pictureCount = 0;
        if (galleryPictures != null) {
            pictureCount = galleryPictures.size();
        }

        Intent intent = new Intent(context, mobi.zennotix.pellatix.gallery.activities.BaseGalleryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("selectionColor", selectionColor);
        if (pictureCount > 0) {
            intent.putExtra("picture_count", pictureCount);
        }

        intent.putExtra("parentActivity", parentActivity);

        intent.setClass(context, GalleryActivity.class);
        intent.putParcelableArrayListExtra("pictures", galleryPictures);

        // Only the last setClass call decides the target, so the intent opens this activity; the
        // extras put on it along the way are kept.
        intent.setClass(context, AutoRefreshGalleryActivity.class);

        return intent;
    }

    @Override
    public final void onGalleryClosed() {

    }

    @Override
    public final void trackSwipe() {
        TrackingHelper.trackEvent("click info", "artikel/foto/swipe", "");
    }
}

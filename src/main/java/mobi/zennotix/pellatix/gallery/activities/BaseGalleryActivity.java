package mobi.zennotix.pellatix.gallery.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gallery.R;
import mobi.zennotix.pellatix.gallery.fragments.BaseGalleryFragment;

/**
 * A full-screen gallery: shows the fragment that getFragmentClass names, handed the intent's extras
 * ("pictures", "position", "selectionColor", "picture_count", "parentActivity"). It is told when the
 * reader swipes to another picture (trackSwipe) and when the gallery is closed (onGalleryClosed).
 */
public abstract class BaseGalleryActivity extends AppCompatActivity {

    public abstract Class<? extends BaseGalleryFragment> getFragmentClass();

    protected abstract void setupOrientation();

    public void onGalleryClosed() {
    }

    public void trackSwipe() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupOrientation();

        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.gallery_container);
        setContentView(container);

        if (savedInstanceState == null) {
            final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getFragmentClass().getName());
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        onGalleryClosed();
        super.onBackPressed();
    }
}

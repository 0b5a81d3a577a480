package mobi.zennotix.android.pellatix.adw.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that put a fragment straight into their window.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
}

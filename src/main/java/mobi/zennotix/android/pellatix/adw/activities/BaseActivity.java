package mobi.zennotix.android.pellatix.adw.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens with a toolbar layout.
 */
public abstract class BaseActivity extends AppCompatActivity {
}

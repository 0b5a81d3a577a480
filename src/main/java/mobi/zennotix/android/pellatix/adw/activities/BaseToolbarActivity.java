package mobi.zennotix.android.pellatix.adw.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Base of the screens that show a toolbar. A link tapped in their content opens in the browser
 * unless the screen handles it itself.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    public void onLinkClicked(View view, String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this link.
        }
    }
}

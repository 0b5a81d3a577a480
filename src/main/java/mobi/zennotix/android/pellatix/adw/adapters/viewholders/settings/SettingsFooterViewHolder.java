/*
 * Fills a settings footer once, at construction: one line built from the app name with its first
 * character upper-cased, and a second line carrying the current year. The holder has no bind step,
 * so both texts stay as set here.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;

public class SettingsFooterViewHolder extends BaseViewHolder {

    @BindView(R.id.textview_settings_footer)
    TextView textView;
    @BindView(R.id.textview_settings_footer_pellatix)
    TextView textViewCopy;
    @BindString(R.string.settings_footer_pellatix)
    String copyText;

    public SettingsFooterViewHolder(final View itemView) {
        super(itemView);
        // Must come before the code below, since it sets textView, textViewCopy and copyText.
        ButterKnife.bind(this, itemView);

        final String footer = String.format(itemView.getContext().getString(R.string.settings_footer),
                itemView.getContext().getString(R.string.articled_app_name)).trim();
        // capitalize the first character of the footer text
        final StringBuilder sb = new StringBuilder();
        // An empty footer after trimming leaves sb empty, so the text becomes ""; "a" becomes "A",
        // and "app by x" becomes "App by x".
        if (!TextUtils.isEmpty(footer)) {
            if (footer.length() == 1) {
                sb.append(footer.toUpperCase());
            } else if (footer.length() >= 2) {
                sb.append(footer.substring(0, 1).toUpperCase())
                        .append(footer.substring(1));
            }
        }
        textView.setText(sb.toString());

        // The year comes from the device's default calendar at the moment the holder is created
        // and fills the placeholder in copyText.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        textViewCopy.setText(String.format(copyText, year));
    }
}

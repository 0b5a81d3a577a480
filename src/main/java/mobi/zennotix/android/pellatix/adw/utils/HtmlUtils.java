package mobi.zennotix.android.pellatix.adw.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Renders the HTML of the article texts into styled text. A null text gives empty text.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static Spanned fromHtml(final String html) {
        return toSpanned(html, null);
    }

    public static Spanned toSpanned(final String html) {
        return toSpanned(html, null);
    }

    public static Spanned toSpanned(final String html, final Html.TagHandler tagHandler) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, null, tagHandler);
    }
}

package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import mobi.zennotix.android.pellatix.adw.models.article.ShareInfo;

/**
 * Shares an article as plain text: through the chooser, to one app, or by mail.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static Intent createShareIntent(String subject, String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Shares the article's title and address, with the campaign parameters appended, to the app
     * of the given package; where that app is not installed, the reader picks one.
     */
    public static void shareTo(Context context, ShareInfo info, String packageName, String campaign) {
        final Intent intent = createShareIntent(info.title, info.url + campaign).setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            context.startActivity(Intent.createChooser(intent, info.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens a mail to the address (none when null) with the subject and body.
     */
    public static void sendMail(Context context, String to, String subject, String body) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (TextUtils.isEmpty(to) ? "" : Uri.encode(to))))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

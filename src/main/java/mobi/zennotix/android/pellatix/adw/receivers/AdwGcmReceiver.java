/*
 * Turns an incoming GCM broadcast into either a push-registration refresh or an article
 * notification. onReceive reads the extras. The message "tokenRefreshed" asks PushManager to
 * update the registration, while a payload with an id and a recent time builds a PendingIntent
 * that opens ArticleActivity. The receiver stores context, contentIntent, title and text in fields
 * before any image work begins, because showNotification reads them later, either directly or from
 * bitmapObserver once the image from big_image_url has loaded or failed. Pushes without an id, or
 * too old, are reported to Crashlytics and not shown.
 */
package mobi.zennotix.android.pellatix.adw.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GcmReceiver;

import rx.Observable;
import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.activities.ArticleActivity;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUrlSource;
import mobi.zennotix.android.pellatix.adw.utils.PushManager;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.beacons.sdk.R;

public class AdwGcmReceiver extends GcmReceiver {

    // =========================================================================
    // Properties
    // =========================================================================

    private Context context;
    /**
     * contentIntent, title and text are filled by onReceive and read by showNotification, so they
     * hold the values of the push this receiver instance handled most recently.
     */
    private PendingIntent contentIntent;
    private String title;
    private String text;

    // =========================================================================
    // Methods
    // =========================================================================

    // =========================================================================
    // GcmReceiver
    // =========================================================================

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Kept in a field because showNotification, which may run later from bitmapObserver, needs
        // a Context.
        this.context = context;

        // Grab the extras of the received intent
        final Bundle bundle = intent.getExtras();

        // Check if data is present
        if (bundle != null && !bundle.isEmpty()) {
            final String message = bundle.getString("message");
            // The isEmpty check keeps the equals call from running on a null message.
            if (!TextUtils.isEmpty(message) && message.equals("tokenRefreshed")) {
                // This only refreshes the registration, and no notification is shown for this
                // message.
                PushManager.getInstance(context).updateRegistration(pushObserver);
            } else {
                final String id = bundle.getString("id");
                if (!TextUtils.isEmpty(id)) {

                    // The notification title is the app name, and the push's own text becomes the
                    // body.
                    final String category = context.getString(R.string.app_name);
                    final String label = bundle.getString("text");
                    final String time = bundle.getString("time");
                    // A missing time becomes 0, and a non-numeric one makes Long.parseLong throw
                    // NumberFormatException out of onReceive.
                    final long timestamp = TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);

                    // Pushes that fail this check are dropped and only logged in the else branch.
                    if (ArticleAgeUtils.isRecent(timestamp)) {

                        // Create the article activity intent
                        final ArticleActivity.ArticleActivityBuilder builder
                                = ArticleActivity.builder(context);
                        builder.articleId = id;
                        builder.articleTitle = label;
                        builder.articleFeed = TrackingCategory.NOTIFICATIE;
                        builder.comesFromPushNotif = true;
                        Intent articleActivityIntent = builder.build();
                        // setFlags replaces any flags the builder put on the intent rather than
                        // adding to them.
                        articleActivityIntent.setFlags(
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                        | Intent.FLAG_FROM_BACKGROUND);

                        // Prepare the PendingIntents
                        final int requestCode = id == null ? 0 : id.hashCode();
                        // The request code is the id's hash, so pushes for different articles get
                        // separate PendingIntents. A second push for the same id reuses the first
                        // one, and FLAG_UPDATE_CURRENT swaps in the new extras. id cannot be null
                        // here, because this branch requires it to be non-empty.
                        PendingIntent builtActivityPendingIntent;
                        // ArticleActivity.started decides whether to build a back stack. Without a
                        // running article screen, the TaskStackBuilder adds the activity's parent
                        // chain so that Back leads into the app instead of out of it.
                        final boolean started = ArticleActivity.started;
                        if (!started) {
                            // Create new parent stack in case the app isn't currently running
                            final TaskStackBuilder taskStackBuilder
                                    = TaskStackBuilder.create(context);
                            taskStackBuilder.addNextIntentWithParentStack(articleActivityIntent);

                            // Obtain the intent
                            builtActivityPendingIntent = taskStackBuilder
                                    .getPendingIntent(requestCode,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            // Just add the article view as a "child" activity
                            // of the current task (to keep back arrow intact)
                            builtActivityPendingIntent = PendingIntent.getActivity(this.context,
                                    requestCode, articleActivityIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        // Assign different property values
                        final String suppliedUrl = bundle.getString("big_image_url");
                        // These are assigned before the image load starts, so showNotification
                        // sees them whichever path calls it.
                        this.contentIntent = builtActivityPendingIntent;
                        this.title = category;
                        this.text = label;

                        // Start different actions depending on if the image url is supplied and the SDK version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                && !TextUtils.isEmpty(suppliedUrl)) {

                            // Load the supplied image
                            final ImageUrlSource imageUrlSource = new ImageUrlSource(suppliedUrl);
                            // ImageUrlSource feeds the Observable, and the scheduler transformer
                            // sets the threads for the load and the callbacks. bitmapObserver then
                            // shows the notification with the picture, or without it on error.
                            final Observable<Bitmap> imageObservable = Observable
                                    .create(imageUrlSource);
                            imageObservable.compose(new RxTransformers.SchedulerTransformer<Bitmap>())
                                    .subscribe(bitmapObserver);
                        } else {
                            // Show notification without big image
                            showNotification(null);
                        }
                    } else {
                        // Notification is too old, log it
                        Crashlytics.logException(new Exception(String.format(
                                "Push notification (id %s) is too old and will not be published.", id)));
                    }
                } else {
                    // A push with an empty or missing id is reported with its text so that the
                    // payload can be identified.
                    final String info = String.format(
                            "Push notification does not contain an article ID. Title: %s",
                            bundle.getString("text"));
                    Crashlytics.logException(new Exception(info));
                }
            }
        }
    }

    // =========================================================================
    // Notification
    // =========================================================================

    /**
     * Attempt to show a notification, in the worst case without image
     *
     * @param bitmap bitmap for the image of the notification
     */
    private void showNotification(@Nullable final Bitmap bitmap) {

        // Create the builder
        final int primaryColor = ContextCompat
                .getColor(context, be.pellatix.android.news.mobilead.R.color.primary);
        // setAutoCancel removes the notification when it is tapped, and public visibility shows
        // its full content on the lock screen.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(text)
                .setColor(primaryColor)
                .setSmallIcon(be.pellatix.android.news.mobilead.R.drawable.notification_ic)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Apply style.
        if (bitmap == null) {
            // Without a bitmap the expanded view shows the full text. With one, the text moves to
            // the summary line under the picture.
            final NotificationCompat.BigTextStyle style
                    = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(text);
            builder.setStyle(style);
        } else {
            final NotificationCompat.BigPictureStyle style
                    = new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(text)
                    .bigPicture(bitmap);
            builder.setStyle(style);
        }

        // Build and update some flags
        final Notification notification = builder.build();
        // The flags and defaults are ORed onto what build() produced, so the builder's settings
        // stay, and the system sound and vibration are added.
        notification.flags = notification.flags
                | Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = notification.defaults
                | Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE;

        // Show the notification
        NotificationManager notificationManager;
        try {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from the clock, and the modulo keeps it within int range and
            // non-negative. Pushes shown at different moments get different ids, so their
            // notifications stack rather than replace each other.
            int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
            notificationManager.notify(notificationId, notification);

            // Register for tracking
            TrackingHelper.track("detail", "received push notification", text);
        } catch (SecurityException e) {
            // A SecurityException from the notification service is logged, and the notification is
            // not shown.
            final String tag = AdwGcmReceiver.class.getSimpleName();
            final String message = String.format("%s thrown upon issuing notification",
                    e.getClass().getSimpleName());
            Logger.error(tag, message, e);
        }
    }

    // =========================================================================
    // Callbacks
    // =========================================================================

    private final Observer<PushRegistrationResult> pushObserver =
            new DefaultObserver<PushRegistrationResult>() {

                // This observer only logs the outcome of a registration update. Failures are
                // logged as warnings and are not retried here.
                @Override
                public void onNext(final PushRegistrationResult pushRegistrationResult) {

                    Logger.info("PushNotif", String.format("%s for push notifications",
                            pushRegistrationResult.result));
                }

                @Override
                public void onError(final Throwable throwable) {

                    Logger.warn("PushNotif", String.format("(Un)Registering for push notifications failed: %s",
                            throwable.getMessage()));
                }
            };

    private final Observer<Bitmap> bitmapObserver = new DefaultObserver<Bitmap>() {

        /**
         * Show notification with the fetched image
         *
         * @param bitmap bitmap for the image of the notification
         */
        @Override
        public void onNext(final Bitmap bitmap) {

            // Both outcomes of bitmapObserver end in a notification, so a failed image load never
            // loses the push.
            showNotification(bitmap);
        }

        /**
         * If no image can be fetched, show the notification without one instead.
         *
         * @param e the throwable
         */
        @Override
        public void onError(final Throwable e) {

            showNotification(null);
        }
    };
}

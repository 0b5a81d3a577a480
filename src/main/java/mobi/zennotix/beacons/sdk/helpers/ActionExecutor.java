/*
 * Decides whether a campaign action triggered by a beacon enter should run and, if so, presents it
 * as an in-app alert, a URL handed to BrowserReceiver, or a system notification. tryToTrigger
 * validates asynchronously through ActionValidator and lets an optional middleware override the
 * verdict. It then logs the enter event through BeaconLogger and calls execute. execute picks the
 * presentation by whether LifecycleMonitor reports a foreground activity, and each try method asks
 * the SDK callbacks for permission before presenting. tryToTrigger and execute are static
 * synchronized and so serialise on the class; the try methods are not synchronized themselves.
 */
package mobi.zennotix.beacons.sdk.helpers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.beacons.sdk.ITPBeaconCallback;
import mobi.zennotix.beacons.sdk.ActionValidator;
import mobi.zennotix.beacons.sdk.AlertDialogFragment;
import mobi.zennotix.beacons.sdk.BackgroundFetchChecker;
import mobi.zennotix.beacons.sdk.ContextHolder;
import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.LifecycleMonitor;
import mobi.zennotix.beacons.sdk.LocationPermissionChecker;
import mobi.zennotix.beacons.sdk.MiddlewareProvider;
import mobi.zennotix.beacons.sdk.ResultCallback;
import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.Campaign;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.api.models.Variable;
import mobi.zennotix.beacons.sdk.broadcastreceivers.BrowserReceiver;
import mobi.zennotix.beacons.sdk.interfaces.ITPBeaconMiddleware;
import mobi.zennotix.beacons.sdk.interfaces.Store;
import mobi.zennotix.beacons.sdk.models.ActionValidationResult;
import mobi.zennotix.beacons.sdk.models.HaraldAction;
import mobi.zennotix.beacons.sdk.models.HaraldEvent;
import mobi.zennotix.beacons.sdk.services.NotificationTriggeredIntentService;
import mobi.zennotix.beacons.sdk.util.Log;

public final class ActionExecutor {
    private static final String LOG_TAG = "Harald-"+ActionExecutor.class.getSimpleName();
    /**
     * Save already used notification IDs so that we don't get too much separate notifications
     */
    private static final List<String> notificationIds = new LinkedList<>();

    /**
     * Static helper class, no constructor allowed.
     */
    private ActionExecutor() {
    }

    /**
     * Validates an action and, when it may be triggered, logs the enter event and executes the action.
     */
    public static synchronized void tryToTrigger(final Context context, final Store store, final Map<String, Variable.Type> variables, final Campaign campaign,
                                                 final Action action, final HaraldBeacon beacon, final ResultCallback<ExecutionResult> resultCallback) {

        ContextHolder.getContext();

        // Runs before validation, so it is notified even for actions that end up blocked.
        BackgroundFetchChecker.onTrigger(context, campaign, action);

        // Validation answers through a callback, and all logging and execution happen inside it.
        // The class lock covers that work only if validate calls back before returning.
        ActionValidator.validate(ContextHolder.getContext(), context, store, variables, campaign, action, new ResultCallback<ActionValidationResult>() {
            @Override
            public void onResult(final ActionValidationResult actionValidationResult) {
                // the middleware can block actions from being executed
                ITPBeaconMiddleware middleware = MiddlewareProvider.getMiddleware(context);

                // Without middleware, the validator's verdict decides. With middleware,
                // shouldTriggerAction's answer replaces the verdict entirely, so it can also let
                // through an action that failed validation.
                boolean shouldTrigger = middleware == null ? actionValidationResult.isValid() : middleware.shouldTriggerAction(context, campaign, action, beacon, actionValidationResult);

                if (!shouldTrigger) {
                    Log.userLog(LOG_TAG, "Action blocked by conditions");
                    // resultCallback is optional. Callers passing null get no outcome.
                    if (resultCallback != null) {
                        resultCallback.onResult(ExecutionResult.BLOCKED_BY_CONDITIONS);
                    }
                } else {
                    HaraldAction haraldAction = new HaraldAction(action);
                    HaraldEvent haraldEvent = new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon);

                    // Metadata comes from the app's SDK callbacks and is attached to the enter log
                    // entry.
                    Map<String, Object> metaData = ITPBeacon.getConfiguration().getSDKCallbacks().metaDataForAction(context, haraldAction, haraldEvent);

                    // log about this entering tracking
                    BeaconLogger beaconLogger = BeaconLogger.getInstance(context);
                    // Logged before execute, so the enter is recorded even when execute returns
                    // TIMED_OUT, NOT_SHOWN or a blocked result.
                    beaconLogger.logEvent(context, action, campaign.getObjectId(), LogEntry.Type.ENTER.getValue(), beacon, beacon.getVenue().getCode(), metaData);

                    // Only actions flagged to log exits register the beacon, so exit logging
                    // applies just to them.
                    if (action.logExit()) {
                        action.getObjectId();
                        campaign.getObjectId();
                        // remember the visited beacon so that its exit can be logged
                        String venueCode = beacon.getVenue().getCode();
                        // The key is uuid, major, minor and venue code joined without separators.
                        // Any code that looks up enteredBeacons must build it the same way.
                        beaconLogger.enteredBeacons.add(beacon.getUuid() + beacon.getMajor() + beacon.getMinor() + venueCode);
                    }

                    ExecutionResult executionResult = execute(context, campaign, action, beacon);

                    if (resultCallback != null) {
                        resultCallback.onResult(executionResult);
                    }
                }
            }
        });
    }

    /**
     * Try to execute a campaign action as an alert, url or notification, depending on whether an activity is in the foreground.
     * @param context Context
     * @param campaign The campaign for which the action will be executed
     * @param action The action to execute
     * @param beacon Beacon
     */
    public static synchronized ExecutionResult execute(final Context context, final Campaign campaign, final Action action, final HaraldBeacon beacon) {
        ContextHolder.getContext();

        // The timeout check comes first, so a timed-out action is neither presented nor reported
        // to BackgroundFetchChecker.onExecute.
        if (ActionValidator.isTimedOut(context, campaign, action)) {
            return ExecutionResult.TIMED_OUT;
        }

        ContextHolder.getContext();
        // Reached only by actions that passed the timeout check.
        BackgroundFetchChecker.onExecute(context, campaign, action);

        Activity currentActivity = LifecycleMonitor.getCurrentActivity();
        // we'll find out what to do with the action now
        // app is in the foreground
        if (currentActivity != null) {
            // In the foreground an alert wins over a URL, a URL is opened only when there is no
            // alert, and notifications are never used. Example: URL plus alert goes to tryAlert,
            // URL only goes to tryUrl, notification only returns NOT_SHOWN.
            if (action.hasUrl() && !action.hasAlert()) {
                return tryUrl(context, action, beacon);
            } else if (action.hasAlert()) {
                return tryAlert(context, campaign, action, beacon);
            }
            return ExecutionResult.NOT_SHOWN;
        }

        // app currently does not have an activity in the foreground, try to push a notification
        if (action.hasNotification()) {
            return tryNotification(context, campaign, action, beacon);
        }
        return ExecutionResult.NOT_SHOWN;
    }

    /**
     * Posts a high-priority, auto-cancelling notification whose tap starts
     * NotificationTriggeredIntentService with the action, campaign and beacon details as extras.
     * It requires both the callbacks' shouldPresentAction and notification text on the action. If
     * either is missing, it returns BLOCKED_BY_CALLBACKS.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static ExecutionResult tryNotification(final Context context, final Campaign campaign, final Action action, final HaraldBeacon beacon) {
        HaraldEvent haraldEvent = new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon);
        HaraldAction haraldAction = new HaraldAction(action);

        if (ITPBeacon.getConfiguration().getSDKCallbacks().shouldPresentAction(context, haraldAction, haraldEvent) && action.hasNotification()) {
            Log.userLog(LOG_TAG, "Open background notification with message " + action.getNotification());

            PackageManager packageManager = context.getPackageManager();
            Intent intent;
            PendingIntent pendingIntent;
            try {
                // A NameNotFoundException from this lookup of the app's own package ends the
                // attempt with EXCEPTION.
                ApplicationInfo applicationInformation = packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
                String applicationName = (String) packageManager.getApplicationLabel(applicationInformation);

                int defaultNotificationIcon = ITPBeacon.getConfiguration().getDefaultNotificationIcon();
                int visibleAppIcon = applicationInformation.icon;

                Notification.Builder builder = new Notification.Builder(context)
                        .setContentText(action.getNotification())
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setStyle(new Notification.BigTextStyle().bigText(action.getNotification()))
                        .setAutoCancel(true);

                // Vibration is added only when the app holds VIBRATE, checked through
                // LocationPermissionChecker.hasPermission. The pattern alternates wait and vibrate
                // in milliseconds: no delay, 200 on, 100 off, 400 on, 200 off.
                if (LocationPermissionChecker.hasPermission(context, Manifest.permission.VIBRATE)) {
                    builder.setVibrate(new long[]{0, 200, 100, 400, 200});
                }

                // The hash of the action id serves as the PendingIntent request code. A repeat of
                // the same action therefore reuses the code, and FLAG_CANCEL_CURRENT below
                // replaces the earlier pending intent with these fresh extras.
                int notificationId = action.getObjectId().hashCode();
                intent = new Intent(context, NotificationTriggeredIntentService.class);
                intent.putExtra("extra_url", action.getUrl());
                intent.putExtra("campaign_id", campaign.getObjectId());
                intent.putExtra("action_id", action.getObjectId());

                intent.putExtra("beacon_id", beacon.getObjectId());

                // The beacon is passed both by object id and by uuid, major and minor plus venue
                // code. The action itself is passed as serialized JSON.
                intent.putExtra("beacon_id_uuid", beacon.getUuid());
                intent.putExtra("beacon_id_major", beacon.getMajor());
                intent.putExtra("beacon_id_minor", beacon.getMinor());

                intent.putExtra("beacon_venue_code", beacon.getVenue().getCode());
                intent.putExtra("beacon_action", JsonHelper.serializeAction(action));

                pendingIntent = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pendingIntent);

                // fallback to visible app icon when no notification icon is found
                if (defaultNotificationIcon > 0) {
                    // Small icon choice: the configured default icon if it is a positive resource
                    // id, otherwise the app's icon, otherwise none.
                    builder.setSmallIcon(defaultNotificationIcon);
                } else if (visibleAppIcon > 0) {
                    builder.setSmallIcon(visibleAppIcon);
                }

                // The large icon is always the app icon decoded as a bitmap, whichever small icon
                // was chosen.
                if (visibleAppIcon > 0) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), visibleAppIcon));
                }

                // The title is set only when the label lookup produced a value. Otherwise the
                // notification shows just the text.
                if (applicationName != null) {
                    builder.setContentTitle(applicationName);
                }

                Notification notification = builder.build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


                // help the user not get flooded with notifications when the same action is triggered multiple times
                if (notificationIds.contains(action.getObjectId())) {
                    // The notification id is the action's index in the static notificationIds
                    // list. The first action gets 0 and the next new action gets 1. A repeat of
                    // the first action posts again with id 0, replacing its visible notification
                    // instead of adding another. Within this code the list is only appended to,
                    // for the life of the process.
                    notificationManager.notify(notificationIds.indexOf(action.getObjectId()), notification);
                } else {
                    notificationManager.notify(notificationIds.size(), notification);
                    notificationIds.add(action.getObjectId());
                }

                Log.userLog(LOG_TAG, "Show default notification");
                return ExecutionResult.NOTIFICATION;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return ExecutionResult.EXCEPTION;
            }
        } else {
            Log.userLog(LOG_TAG, "Callback object blocked the execution of a default notification");
            return ExecutionResult.BLOCKED_BY_CALLBACKS;
        }
    }

    /**
     * Wraps the raw action and beacon into the HaraldAction and ENTER event pair that the other
     * overload expects.
     */
    public static ExecutionResult tryUrl(Context context, Action action, HaraldBeacon beacon) {
        return tryUrl(context, new HaraldAction(action), new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon));
    }

    public static ExecutionResult tryUrl(Context context, HaraldAction action, HaraldEvent event) {
        // The callbacks are consulted before hasUrl, so shouldOpenURL is also asked for actions
        // without a URL. Either refusal yields BLOCKED_BY_CALLBACKS, and the log below tells the
        // two cases apart.
        if (ITPBeacon.getConfiguration().getSDKCallbacks().shouldOpenURL(context, action, event) && action.hasUrl()) {
            Log.userLog(LOG_TAG, "Open webview with url " + action.getUrl().toString());

            // The URL goes to BrowserReceiver by broadcast instead of being opened here, so its
            // lock-screen retry applies. WEBVIEW means the broadcast was sent, not that a page
            // opened.
            Intent intent = new Intent(context, BrowserReceiver.class);
            intent.putExtra(BrowserReceiver.URL, action.getUrl().toString());
            context.sendBroadcast(intent);

            return ExecutionResult.WEBVIEW;
        } else {
            if (action.hasUrl()) {
                Log.userLog(LOG_TAG, "Callback object blocked the execution of a default webview");
            } else {
                Log.userLog(LOG_TAG, "No URL available, don't show webview");
            }
            return ExecutionResult.BLOCKED_BY_CALLBACKS;
        }
    }

    /**
     * Shows the alert as an AlertDialogFragment over the current foreground activity, passing the
     * action and an ENTER event as parcelable arguments. The checks run in order: callbacks'
     * shouldPresentAction (BLOCKED_BY_CALLBACKS), then alert content (INCOMPLETE_DATA), then a
     * foreground activity (NO_ACTIVITY).
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ExecutionResult tryAlert(Context context, Campaign campaign, Action action, HaraldBeacon beacon) {
        HaraldEvent haraldEvent = new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon);
        HaraldAction haraldAction = new HaraldAction(action);

        ITPBeaconCallback callbacks = ITPBeacon.getConfiguration().getSDKCallbacks();
        // Read again here, since tryAlert is public and can be called without execute's foreground
        // check.
        Activity currentActivity = LifecycleMonitor.getCurrentActivity();

        if (callbacks.shouldPresentAction(context, haraldAction, haraldEvent)) {
            if (!action.hasAlert()) {
                return ExecutionResult.INCOMPLETE_DATA;
            }
            // no activity in the foreground, impossible to show an alert then
            if (currentActivity == null) {
                return ExecutionResult.NO_ACTIVITY;
            }
            // show the alert as a dialog fragment on the current activity
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_harald_action", new HaraldAction(action));
            bundle.putParcelable("extra_harald_event", new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon));
            alertDialogFragment.setArguments(bundle);
            // getFragmentManager is the platform fragment manager, available from API 11, which
            // matches the HONEYCOMB target on this method.
            alertDialogFragment.show(currentActivity.getFragmentManager(), "BeaconSDKAlert");

            Log.userLog(LOG_TAG, "Show default alert");
            return ExecutionResult.ALERT;
        } else {
            Log.userLog(LOG_TAG, "Callback object blocked the execution of a default alert");
            return ExecutionResult.BLOCKED_BY_CALLBACKS;
        }
    }

    /**
     * ALERT, NOTIFICATION and WEBVIEW mean something was presented or handed off. The other values
     * say why nothing was, including validation or middleware refusal (BLOCKED_BY_CONDITIONS) and
     * callback refusal (BLOCKED_BY_CALLBACKS).
     */
    public enum ExecutionResult {
        ALERT, NOTIFICATION, WEBVIEW, BLOCKED_BY_CALLBACKS, INCOMPLETE_DATA, NO_ACTIVITY, BLOCKED_BY_CONDITIONS, EXCEPTION, NOT_SHOWN, TIMED_OUT
    }

}

/*
 * Rebuilds the beacon, venue and action that a tapped notification carries in its intent extras,
 * then either opens the action's URL through ActionExecutor or brings up the host app. After
 * either branch it logs a triggered event. The SDK callback metadata is fetched before that branch
 * runs and is passed to the logger at the end.
 */
package mobi.zennotix.beacons.sdk.services;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import java.io.StringReader;
import java.util.Map;

import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.api.models.Venue;
import mobi.zennotix.beacons.sdk.helpers.ActionExecutor;
import mobi.zennotix.beacons.sdk.helpers.BeaconLogger;
import mobi.zennotix.beacons.sdk.models.HaraldAction;
import mobi.zennotix.beacons.sdk.models.HaraldEvent;

/**
 * Handles a tapped beacon notification: opens the action's URL or the app, and logs the trigger.
 */
public class NotificationTriggeredIntentService extends IntentService {

    public NotificationTriggeredIntentService() {
        super(NotificationTriggeredIntentService.class.getSimpleName());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onHandleIntent(Intent intent) {
        String url = null;
        if (intent.hasExtra("extra_url")) {
            url = intent.getStringExtra("extra_url");
        }
        String campaignID = intent.getStringExtra("campaign_id");
        String actionID = intent.getStringExtra("action_id");
        String beaconId = intent.getStringExtra("beacon_id");
        String uuid = intent.getStringExtra("beacon_id_uuid");
        // If the minor or major extra is missing, it becomes -1.
        int minor = intent.getIntExtra("beacon_id_minor", -1);
        int major = intent.getIntExtra("beacon_id_major", -1);
        String venueCode = intent.getStringExtra("beacon_venue_code");
        // The action arrives as a JSON string in the "beacon_action" extra and is deserialized
        // here.
        Action action = JsonHelper.fromJson(new StringReader(intent.getStringExtra("beacon_action")), Action.class);

        HaraldBeacon nearByBeacon = new HaraldBeacon(beaconId, uuid, major, minor);
        Venue venue = new Venue();
        venue.setCode(venueCode);
        nearByBeacon.setVenue(venue);

        // The URL extra replaces whatever URL the serialized action held, even when the extra is
        // null.
        action.setUrl(url);
        HaraldAction previousAction = new HaraldAction(action);
        // The event is always built with type ENTER, whatever event first raised the notification.
        HaraldEvent haraldEvent = new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, nearByBeacon);
        Map<String, Object> callbackMetadata = ITPBeacon.getConfiguration().getSDKCallbacks().metaDataForAction(this, previousAction, haraldEvent);

        // An empty URL string counts as no URL and falls through to launching the app.
        if (url != null && !url.isEmpty()) {
            ActionExecutor.tryUrl(this, action, nearByBeacon);
        } else {
            //Bring up application.
            Intent appIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(appIntent);
        }

        // This log call runs in both branches and always uses type TRIGGERED, with the metadata
        // gathered above.
        BeaconLogger.getInstance(this).logEvent(this, action, campaignID, LogEntry.Type.TRIGGERED.getValue(), nearByBeacon, venueCode, callbackMetadata);
    }
}

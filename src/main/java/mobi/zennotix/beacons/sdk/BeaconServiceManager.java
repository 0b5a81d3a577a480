package mobi.zennotix.beacons.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import mobi.zennotix.beacons.sdk.services.ITPBeaconService;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Sends commands to the beacon service, with the app's id, REST key and environment from the app
 * key and the configured language and background fetch.
 */
public final class BeaconServiceManager {

    private static final String TAG = "Harald-" + BeaconServiceManager.class.getSimpleName();
    public static final String EXTRA_CAMPAIGN_ID = "campaign_id";
    public static final String EXTRA_SCHEDULE_TYPE = "schedule_type";

    private static BeaconServiceManager instance;

    private BeaconServiceManager() {
    }

    public static synchronized BeaconServiceManager getInstance() {
        if (instance == null) {
            instance = new BeaconServiceManager();
        }
        return instance;
    }

    /**
     * Forgets the manager; the next command makes a new one.
     */
    public static synchronized void stop() {
        instance = null;
    }

    /**
     * Sends the command (one of ITPBeaconService's COMMAND_ values) to the service. A start also
     * schedules or cancels the background fetch.
     */
    public void start(final Context context, final BeaconConfig config, final int command) {
        start(context, config, command, new Bundle());
    }

    /**
     * Asks the service to handle the start (0) or end (1) of a scheduled campaign.
     */
    public void handleCampaignSchedule(final Context context, final BeaconConfig config, final String campaignId, final int startOrEnd) {
        final Bundle extras = new Bundle();
        extras.putString(EXTRA_CAMPAIGN_ID, campaignId);
        extras.putInt(EXTRA_SCHEDULE_TYPE, startOrEnd);
        start(context, config, ITPBeaconService.COMMAND_SCHEDULE, extras);
    }

    private void start(final Context context, final BeaconConfig config, final int command, final Bundle extras) {
        final Bundle key = AppKeyResolver.decodeAppKey(config.getAppKey());
        if (key == null) {
            Log.userLog(TAG, "Beacon service not started: invalid app key");
            return;
        }
        final boolean backgroundFetch = config.isBackgroundFetchEnabled(context);
        final Intent intent = new Intent(context, ITPBeaconService.class)
                .putExtras(extras)
                .putExtra(ITPBeaconService.COMMAND, command)
                .putExtra(ITPBeaconService.EXTRA_APP_ID, key.getString("app_id"))
                .putExtra(ITPBeaconService.EXTRA_REST_KEY, key.getString("rest_key"))
                .putExtra(ITPBeaconService.EXTRA_ENVIRONMENT, AppKeyResolver.parseEnvironment(key.getString("environment")).name())
                .putExtra(ITPBeaconService.EXTRA_APP_LANGUAGE, config.getLanguageCode(context))
                .putExtra(ITPBeaconService.EXTRA_BACKGROUND_REFRESH_ENABLED, backgroundFetch);
        context.startService(intent);
        if (command == ITPBeaconService.COMMAND_START) {
            BackgroundFetchScheduler.schedule(context, backgroundFetch, config.getBackgroundFetchStrategy(context));
        }
    }
}

/*
 * updateSettings fetches the campaign JSON, parses it into a CampaignResult, and hands its
 * application to setApplication. setApplication sets alarms for campaigns that start later and for
 * the end of active ones, then recomputes which beacons the service monitors. The alarms reach
 * CampaignSchedulerReceiver, and schedule(extras) then re-applies the stored application so that
 * campaigns which have started or ended change the monitoring. The monitored set mirrors what the
 * service was last told, so only differences are sent. Enter and exit events are ignored until an
 * application has been set.
 */
package mobi.zennotix.beacons.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;
import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.Application;
import mobi.zennotix.beacons.sdk.api.models.Campaign;
import mobi.zennotix.beacons.sdk.api.models.CampaignResult;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.api.models.Variable;
import mobi.zennotix.beacons.sdk.broadcastreceivers.CampaignSchedulerReceiver;
import mobi.zennotix.beacons.sdk.helpers.ActionExecutor;
import mobi.zennotix.beacons.sdk.helpers.BeaconLogger;
import mobi.zennotix.beacons.sdk.services.ITPBeaconService;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Runs the app's campaigns in the beacon service: loads them from the platform
 * ("applications/&lt;app id&gt;/campaigns"), has the beacons of the running campaigns monitored,
 * schedules the start and end of the others, and on entering or leaving a beacon triggers its
 * actions or logs the exit.
 */
public class CampaignManager {

    private static final String TAG = "Harald-" + CampaignManager.class.getSimpleName();
    /**
     * Schedule type values; they go into the alarm's extras and into its request code.
     */
    public static final int SCHEDULE_START = 0;
    public static final int SCHEDULE_END = 1;

    private final ITPBeaconService service;
    private final ApiClientFactory.Environment environment;
    private final String appId;
    private final String restKey;
    /**
     * Null until the first successful load or setApplication call; didEnterBeacon and
     * didExitBeacon return early while it is null.
     */
    private Application application;
    /**
     * Beacons the service was last told to monitor, compared through Beacon's equals and hashCode.
     */
    private final Set<Beacon> monitored = new HashSet<>();

    public CampaignManager(final ITPBeaconService service, final ApiClientFactory.Environment environment,
                           final String appId, final String restKey) {
        this.service = service;
        this.environment = environment;
        this.appId = appId;
        this.restKey = restKey;
    }

    /**
     * Loads the campaigns in the language and applies them.
     */
    public void updateSettings(final String language, final boolean backgroundRefreshEnabled) {
        try {
            // A null language sends an empty parameter, e.g.
            // "applications/abc/campaigns?language=".
            final String json = ApiClientFactory.request(environment, restKey, "GET",
                    "applications/" + appId + "/campaigns?language=" + (language == null ? "" : language), null);
            final CampaignResult result = JsonHelper.fromJson(new StringReader(json), CampaignResult.class);
            // A failed parse or a result without an application leaves the previous campaigns in
            // place.
            if (result != null && result.getApplication() != null) {
                setApplication(result.getApplication());
            }
        } catch (IOException e) {
            // Network failures and non-2xx statuses only log; the previous campaigns stay applied.
            Log.userLog(TAG, "Campaigns not loaded: " + e.getMessage());
        }
    }

    /**
     * Applies the app's campaigns: monitors the beacons of the running ones, schedules the rest.
     */
    public void setApplication(final Application application) {
        this.application = application;
        for (final Campaign campaign : application.getCampaigns()) {
            // A future campaign gets a start alarm and an active one gets an end alarm; campaigns
            // in neither state get no alarm.
            if (campaign.startsInTheFuture()) {
                scheduleAlarm(campaign, SCHEDULE_START, campaign.getStartDate().getTime());
            } else if (campaign.isActive()) {
                scheduleAlarm(campaign, SCHEDULE_END, campaign.getEndDate().getTime());
            }
        }
        // Runs after the alarm loop, over the campaigns just stored.
        updateMonitoredBeacons();
    }

    /**
     * A scheduled campaign started or ended: the monitored beacons follow.
     */
    public void schedule(final Bundle extras) {
        Log.v(TAG, "Campaign " + extras.getString(BeaconServiceManager.EXTRA_CAMPAIGN_ID) + " schedule "
                + extras.getInt(BeaconServiceManager.EXTRA_SCHEDULE_TYPE));
        // Re-applies the campaigns held in memory without a network call; the extras are only
        // logged.
        if (application != null) {
            setApplication(application);
        }
    }

    public void didEnterBeacon(final Beacon beacon) {
        if (application == null) return;
        // Built afresh for each event from the application's variables; a repeated name keeps the
        // type of its last occurrence.
        final Map<String, Variable.Type> variables = new HashMap<>();
        for (final Variable variable : application.getVariables()) {
            variables.put(variable.getName(), variable.getType());
        }
        for (final Campaign campaign : application.getCampaigns()) {
            // Only active campaigns trigger, and one beacon can trigger actions in several
            // campaigns.
            if (!campaign.isActive()) continue;
            for (final Action action : campaign.getActions()) {
                final HaraldBeacon match = find(action, beacon);
                if (match != null) {
                    ActionExecutor.tryToTrigger(service, ITPBeacon.getConfiguration().getStore(), variables, campaign, action, match, null);
                }
            }
        }
    }

    public void didExitBeacon(final Beacon beacon) {
        if (application == null) return;
        // Unlike entering, exits are checked in every campaign, active or not, and are logged only
        // for actions that ask for exit logging.
        for (final Campaign campaign : application.getCampaigns()) {
            for (final Action action : campaign.getActions()) {
                final HaraldBeacon match = find(action, beacon);
                if (match != null && action.logExit()) {
                    BeaconLogger.getInstance(service).logEvent(service, action, campaign.getObjectId(), LogEntry.Type.EXIT.getValue(),
                            match, match.getVenue() == null ? "" : match.getVenue().getCode(), null);
                }
            }
        }
    }

    private static HaraldBeacon find(final Action action, final Beacon beacon) {
        for (final HaraldBeacon candidate : action.getHaraldBeacons()) {
            // The UUID is compared as text ignoring case, major and minor exactly; the first
            // matching beacon of the action is returned.
            if (beacon.uuid.toString().equalsIgnoreCase(candidate.getUuid()) && beacon.major == candidate.getMajor()
                    && beacon.minor == candidate.getMinor()) {
                return candidate;
            }
        }
        return null;
    }

    private void updateMonitoredBeacons() {
        final Set<Beacon> wanted = new HashSet<>();
        for (final Campaign campaign : application.getCampaigns()) {
            if (!campaign.isActive()) continue;
            for (final Action action : campaign.getActions()) {
                for (final HaraldBeacon beacon : action.getHaraldBeacons()) {
                    // Converts the campaign beacon into the scanner's Beacon type so it compares
                    // equal to the entries in monitored.
                    final Beacon.BeaconBuilder builder = Beacon.builder().setUuid(beacon.getUuid());
                    builder.major = beacon.getMajor();
                    builder.minor = beacon.getMinor();
                    wanted.add(builder.build());
                }
            }
        }
        // Set difference. E.g. if monitored is {A, B} and wanted is {B, C}, stop is [A], start is
        // [C], and monitored becomes {B, C}.
        final List<Beacon> stop = new ArrayList<>(monitored);
        stop.removeAll(wanted);
        final List<Beacon> start = new ArrayList<>(wanted);
        start.removeAll(monitored);
        monitored.clear();
        monitored.addAll(wanted);
        // Stop requests go out before start requests, and empty lists are not sent.
        if (!stop.isEmpty()) service.unmonitorBeacons(stop);
        if (!start.isEmpty()) service.monitorBeacons(start);
    }

    private void scheduleAlarm(final Campaign campaign, final int type, final long time) {
        final Intent intent = new Intent(service, CampaignSchedulerReceiver.class)
                .putExtra("CAMPAIGN_ID", campaign.getObjectId())
                .putExtra("TYPE", type);
        // The request code hashes the id joined with the type (e.g. "c7" and 1 give "c71"), so one
        // campaign's start and end alarms stay apart. FLAG_UPDATE_CURRENT with the same code
        // replaces an earlier alarm instead of adding another.
        final PendingIntent pending = PendingIntent.getBroadcast(service, (campaign.getObjectId() + type).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) service.getSystemService(android.content.Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pending);
    }
}

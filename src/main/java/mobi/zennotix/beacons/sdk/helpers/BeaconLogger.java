/*
 * Queues beacon analytics entries and sends them to the backend through one lazily created
 * instance. The constructor decodes the configured app key into an app id, REST key and
 * environment, builds the sender, and reloads and immediately resends entries saved by an earlier
 * run. logEvent passes each event through the app's shouldLogAction filter, pairs exits with
 * earlier enters, then builds and sends an entry. Each send gets a BeaconLogCallback, which puts
 * failed entries back on the pending list and saves that list once no sends are in flight.
 */
package mobi.zennotix.beacons.sdk.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.beacons.sdk.ApiClientFactory;
import mobi.zennotix.beacons.sdk.AppKeyResolver;
import mobi.zennotix.beacons.sdk.BackgroundFetchChecker;
import mobi.zennotix.beacons.sdk.DeviceIdProvider;
import mobi.zennotix.beacons.sdk.LogSender;
import mobi.zennotix.beacons.sdk.ResultCallback;
import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.models.HaraldAction;
import mobi.zennotix.beacons.sdk.models.HaraldEvent;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Responsible for logging analytics towards the backend.
 */
public final class BeaconLogger {

  private static final String TAG = "Harald-" + BeaconLogger.class.getSimpleName();

  /**
   * Created on the first getInstance call; only that first caller's context is used to load
   * entries and read the device id.
   */
  private static BeaconLogger instance;

  /**
   * Entries not yet delivered; filled from storage in the constructor and by onError, saved by
   * storePendingEntries. Left null when the app key cannot be decoded.
   */
  private List<LogEntry> pendingEntries;
  /**
   * Entries handed to the sender whose callback has not yet arrived; saving waits until this list
   * is empty.
   */
  private List<LogEntry> inFlightEntries = new ArrayList<>();

  /**
   * Stays null when the app key cannot be decoded, and logEvent and sendPendingEntries then return
   * without doing anything.
   */
  public LogSender logSender;

  public String deviceId;
  private String restKey;
  public String appId;
  private ApiClientFactory.Environment environment;

  /**
   * In-memory keys of beacons whose enter was logged, used so each exit is logged at most once per
   * enter.
   */
  Set<String> enteredBeacons;

  @SuppressLint("HardwareIds")
  private BeaconLogger(final Context context) {
    final Bundle metaData = AppKeyResolver.decodeAppKey(ITPBeacon.getConfiguration().getAppKey());
    // On a bad key every field except inFlightEntries stays null, so the logger sends nothing.
    if (metaData == null) {
      Log.e(TAG, "Invalid app key");
    } else {
      appId = metaData.getString("app_id");
      restKey = metaData.getString("rest_key");
      environment = AppKeyResolver.parseEnvironment(metaData.getString("environment"));

      logSender = ApiClientFactory.createLogSender(environment, appId, restKey);

      pendingEntries = BackgroundFetchChecker.loadPendingEntries(context);
      inFlightEntries = new ArrayList<>();

      deviceId = DeviceIdProvider.getDeviceId(context);

      enteredBeacons = new HashSet<>();

      // Runs last because sending needs logSender and the loaded list to be set first.
      sendPendingEntries(context);
    }
  }

  /**
   * Synchronized so concurrent first calls cannot build two instances.
   */
  public static synchronized BeaconLogger getInstance(final Context context) {
    if (instance == null) {
      instance = new BeaconLogger(context);
    }

    return instance;
  }

  /**
   * Sends an entry towards the backend.
   */
  public synchronized void logEvent(@NonNull final Context context,
                                    @NonNull final Action action,
                                    @Nullable final String campaignId,
                                    final int entryType,
                                    @NonNull final HaraldBeacon beacon,
                                    @NonNull final String uuid,
                                    @Nullable final Map<String, Object> metaData) {
    if (logSender == null) {
      return;
    }

    final HaraldAction haraldAction = new HaraldAction(action);
    // The event given to the filter carries type ENTER whatever entryType is; only the beacon
    // fields vary.
    final HaraldEvent haraldEvent = new HaraldEvent(HaraldEvent.HaraldEventType.ENTER, beacon);

    // When the app's callback returns false, nothing is sent and enteredBeacons is left unchanged.
    if (ITPBeacon.getConfiguration().getSDKCallbacks().shouldLogAction(context, haraldAction, haraldEvent)) {
      // Plain concatenation: beacon uuid "U", major 1, minor 2 and uuid "X" give the key "U12X".
      final String enteredKey = beacon.getUuid()
              + beacon.getMajor()
              + beacon.getMinor()
              + uuid;
      // in order to prevent double exit logs they should be removed if contained in the logged beacons list
      if (LogEntry.Type.EXIT.getValue() == entryType) {
        // A first exit removes the key and is logged; a second exit for the same key finds it gone
        // and returns early. Types other than ENTER and EXIT skip this pairing.
        if (enteredBeacons.contains(enteredKey)) {
          enteredBeacons.remove(enteredKey);
        } else {
          return; // only allowed to log an exit when entered is already logged
        }
      } else if (LogEntry.Type.ENTER.getValue() == entryType) {
        // A repeated enter leaves the set unchanged, so one later exit is still logged.
        enteredBeacons.add(enteredKey);
      }

      final LogEntry logEntry = new LogEntry(deviceId,
              appId,
              action.getObjectId(),
              beacon.getObjectId(),
              campaignId,
              new Date(),
              entryType,
              beacon.getMajor(),
              beacon.getMinor(),
              metaData);

      // Entries sent here are not added to inFlightEntries, but their callback still runs
      // storeOnLastPost.
      logSender.sendLogEntry(context, logEntry, new BeaconLogCallback(context));
    }
  }

  /**
   * Sends all pending entries towards the backend.
   */
  public synchronized void sendPendingEntries(final Context context) {
    if (logSender != null) {
      // Takes entries from the head so they go out in stored order. Each one is moved to
      // inFlightEntries before it is sent so its callback can find it.
      while (pendingEntries.size() > 0) {
        final LogEntry logEntry = pendingEntries.get(0);
        pendingEntries.remove(0);
        inFlightEntries.add(logEntry);
        logSender.sendLogEntry(context, logEntry, new BeaconLogCallback(context));
      }
    }
  }

  /**
   * Stores all pending entries so they can be sent again after a restart.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private synchronized void storePendingEntries(final Context context) {
    // Called only from storeOnLastPost, so it writes one snapshot after the last outstanding
    // callback.
    BackgroundFetchChecker.storePendingEntries(context, pendingEntries);
  }

  /**
   * An inner class, so it works on the outer logger's lists; callers outside the logger create it
   * with beaconLogger.new BeaconLogCallback.
   */
  public class BeaconLogCallback implements ResultCallback<LogEntry> {

    private final Context context;

    public BeaconLogCallback(final Context context) {
      this.context = context;
    }

    @Override
    public void onResult(final LogEntry logEntry) {
      // The contains check uses LogEntry equality; entries sent straight from logEvent are not in
      // the list.
      if (inFlightEntries.contains(logEntry)) {
        inFlightEntries.remove(logEntry);
      }

      storeOnLastPost();
    }

    @Override
    public void onError(final LogEntry logEntry) {
      // Re-queues a failed entry once; the contains check stops an entry that fails twice from
      // being listed twice.
      if (!pendingEntries.contains(logEntry)) {
        pendingEntries.add(logEntry);
      }

      if (inFlightEntries.contains(logEntry)) {
        inFlightEntries.remove(logEntry);
      }

      storeOnLastPost();
    }

    /**
     * Calls #storePendingEntries if all async calls are finished
     */
    public void storeOnLastPost() {
      // For example, with three pending entries sent together, the first two callbacks still see
      // entries in flight and skip saving; only the third saves the list.
      if (inFlightEntries.isEmpty()) {
        storePendingEntries(context);
      }
    }
  }
}

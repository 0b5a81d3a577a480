/*
 * A started Android service that sets up the beacon scanner and does all of its work on one
 * background HandlerThread. Start intents and scanner callbacks (enter, exit, monitor, unmonitor)
 * are each turned into a Message and handled one at a time on that thread. Before each message,
 * the handler checks that the SDK is initialized and running, Bluetooth is on, and location
 * permission and location services are available, and stops the service if any check fails. Start,
 * resume and background-fetch commands create the CampaignManager from intent extras on first use.
 * Enter and exit events go to the middleware and the campaign manager, while battery beacons are
 * logged directly.
 */
package mobi.zennotix.beacons.sdk.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.Date;
import java.util.List;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;
import mobi.zennotix.android.beacons.ibeaconscanner.BeaconParser;
import mobi.zennotix.android.beacons.ibeaconscanner.ScannerSettings;
import mobi.zennotix.android.beacons.ibeaconscanner.BeaconScanner;
import mobi.zennotix.beacons.sdk.BeaconConstants;
import mobi.zennotix.beacons.sdk.ApiClientFactory;
import mobi.zennotix.beacons.sdk.BackgroundFetchChecker;
import mobi.zennotix.beacons.sdk.BeaconListParcel;
import mobi.zennotix.beacons.sdk.BeaconMonitorListener;
import mobi.zennotix.beacons.sdk.BluetoothChecker;
import mobi.zennotix.beacons.sdk.CampaignManager;
import mobi.zennotix.beacons.sdk.LifecycleMonitor;
import mobi.zennotix.beacons.sdk.LocationPermissionChecker;
import mobi.zennotix.beacons.sdk.LocationServicesChecker;
import mobi.zennotix.beacons.sdk.MiddlewareProvider;
import mobi.zennotix.beacons.sdk.SdkInitializer;
import mobi.zennotix.beacons.sdk.ThreadExceptionHandler;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.helpers.BeaconLogger;
import mobi.zennotix.beacons.sdk.interfaces.ITPBeaconMiddleware;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Responsible for delegating all events towards the Managers.
 */
public class ITPBeaconService extends Service implements BeaconScanner.Callback, BeaconMonitorListener {

  /**
   * Extra keys that updateCampaignManager reads from start-type intents.
   */
  public static final String EXTRA_APP_LANGUAGE = "app_language";
  public static final String EXTRA_APP_ID = "app_id";
  public static final String EXTRA_REST_KEY = "rest_key";
  public static final String EXTRA_BACKGROUND_REFRESH_ENABLED = "background_refresh_enabled";
  public static final String EXTRA_ENVIRONMENT = "environment_as_string";
  /**
   * The int under this key picks the handler case; a missing key becomes -1, which the handler
   * ignores.
   */
  public static final String COMMAND = "command";
  public static final int COMMAND_START = 0;
  public static final int COMMAND_RESUME = 1;
  public static final int COMMAND_SCHEDULE = 2;
  public static final int COMMAND_BACKGROUND_FETCH = 3;
  /**
   * Commands 4 to 7 are also posted internally by the scanner callbacks below.
   */
  public static final int COMMAND_ENTER = 4;
  public static final int COMMAND_EXIT = 5;
  public static final int COMMAND_MONITOR_BEACONS = 6;
  public static final int COMMAND_UNMONITOR_BEACONS = 7;
  private static final String EXTRA_BEACON_LIST = "extra_region_list";
  private static final String TAG = "Harald-" + ITPBeaconService.class.getSimpleName();
  private static final String EXTRA_BEACON = "extra_region";

  private Looper serviceLooper;
  private ServiceHandler serviceHandler;
  private CampaignManager campaignManager;

  @Override
  public void onCreate() {
    Log.userLog(TAG, "ITPBeaconService created");

    ScannerSettings.Builder builder = new ScannerSettings.Builder(this, (byte) 0);
    // fall back to default scanner settings where none were set
    if (builder.exitTimeout == 0L) {
      builder.exitTimeout = 20000L;
    }
    if (builder.reportDelay == 0L) {
      builder.reportDelay = 375L;
    }
    if (builder.parser == null) {
      builder.parser = new BeaconParser();
    }

    ScannerSettings config = new ScannerSettings(builder, (byte) 0);

    // Replaces the shared scanner instance and routes its enter, exit and failure callbacks to
    // this service; onDestroy stops that same monitor.
    BeaconScanner.instance = new BeaconScanner(config);
    BeaconScanner.getInstance().monitor.setCallback(this);
    SdkInitializer.init();
    // Start up the thread running the service, so the main thread isn't blocked.
    HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_DEFAULT);
    thread.start();

    // The handler is installed on the worker thread that runs every command.
    thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());

    // Get the HandlerThread's Looper and use it for our Handler
    serviceLooper = thread.getLooper();
    // Binding the handler to the worker's looper makes every message run in order on that one
    // thread.
    serviceHandler = new ServiceHandler(serviceLooper);
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    super.onStartCommand(intent, flags, startId);

    Log.userLog(TAG, "ITPBeaconService command received");

    // The whole extras Bundle travels with the message, so the handler methods read their data
    // from msg.getData().
    final Message msg = serviceHandler.obtainMessage(intent.getIntExtra(COMMAND, -1));
    msg.setData(intent.getExtras());
    serviceHandler.sendMessage(msg);

    // START_REDELIVER_INTENT restarts the service with the last intent after it was killed
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onTaskRemoved(final Intent rootIntent) {
    // Schedules a one-shot restart of this service one second after the app's task is removed,
    // using request code 1 and the non-waking elapsed-realtime clock.
    final Intent restartService = new Intent(getApplicationContext(),
            this.getClass());
    restartService.setPackage(getPackageName());
    final PendingIntent restartServicePI = PendingIntent.getService(
            getApplicationContext(), 1, restartService,
            PendingIntent.FLAG_ONE_SHOT);

    final AlarmManager alarmService = (AlarmManager) getApplicationContext()
            .getSystemService(ALARM_SERVICE);
    alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000,
            restartServicePI);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops monitoring before quitting the looper; any messages still queued are dropped without
    // being handled.
    BeaconScanner.getInstance().monitor.stop();
    serviceLooper.quit();
    Log.userLog(TAG, "ITPBeaconService destroyed");
  }

  @Override
  public IBinder onBind(final Intent intent) {
    return null; // We don't provide binding, so return null
  }

  /**
   * Builds the CampaignManager only on the first start-type command. Later commands change just
   * the language and the background-refresh flag, so app ids or keys in later intents are ignored.
   */
  private void updateCampaignManager(final Bundle extras) {
    if (campaignManager == null) {
      // Without an environment extra no manager can be built, so the service stops itself.
      if (!extras.containsKey(EXTRA_ENVIRONMENT)) {
        stopSelf();
        return;
      }

      final String appId = extras.getString(ITPBeaconService.EXTRA_APP_ID);
      // The string must match an Environment constant name exactly, or valueOf throws
      // IllegalArgumentException.
      final ApiClientFactory.Environment environment =
              ApiClientFactory.Environment.valueOf(extras.getString(ITPBeaconService.EXTRA_ENVIRONMENT));
      final String restKey = extras.getString(ITPBeaconService.EXTRA_REST_KEY);

      campaignManager = new CampaignManager(
              this,
              environment,
              appId,
              restKey);
    }

    final String language = extras.getString(EXTRA_APP_LANGUAGE);
    // Reads false when the extra is missing.
    final boolean backgroundRefreshEnabled = extras.getBoolean(EXTRA_BACKGROUND_REFRESH_ENABLED);

    campaignManager.updateSettings(language, backgroundRefreshEnabled);
  }

  @Override
  public void didEnterBeacon(Beacon beacon) {
    Log.userLog(TAG, "Entered region " + beacon);
    // Instead of handling the beacon on the calling thread, it is wrapped as a parcelable extra
    // and posted as COMMAND_ENTER, so it is handled in order with the other commands.
    Bundle extras = new Bundle();

    extras.putParcelable(EXTRA_BEACON, beacon);

    Message msg = serviceHandler.obtainMessage(COMMAND_ENTER);
    msg.setData(extras);
    serviceHandler.sendMessage(msg);
  }

  @Override
  public void didExitBeacon(Beacon beacon) {
    Log.userLog(TAG, "Exited region " + beacon);
    Bundle extras = new Bundle();

    extras.putParcelable(EXTRA_BEACON, beacon);

    Message msg = serviceHandler.obtainMessage(COMMAND_EXIT);
    msg.setData(extras);
    serviceHandler.sendMessage(msg);
  }

  @Override
  public void monitoringDidFail(mobi.zennotix.android.beacons.ibeaconscanner.Error error) {
    Log.v(TAG, "Scanning could not start due to " + error.toString());
  }

  private void handleEnterRegion(final Bundle extras) {
    Log.v(TAG, "handling enter on thread");
    // Enter events are ignored until a start, resume or background-fetch command has created the
    // CampaignManager.
    final Beacon beacon = extras.getParcelable(EXTRA_BEACON);

    if (beacon != null && campaignManager != null) {
      // BATTERY EVENT
      if (beacon.uuid.toString().equals(BeaconConstants.BATTERY_UUID)) {
        // A battery event is reported to the backend directly
        Log.userLog(TAG, "Battery alert! notify backend");
        final BeaconLogger beaconLogger = BeaconLogger.getInstance(this);
        final int major = beacon.major;
        final int minor = beacon.minor;
        // The entry has no action, beacon object or campaign id, only the battery type and the
        // beacon's major and minor. Sending it directly skips both the shouldLogAction filter and
        // the enter/exit pairing in logEvent.
        final LogEntry logEntry = new LogEntry(beaconLogger.deviceId, beaconLogger.appId, null, null, null,
                new Date(), LogEntry.Type.BATTERY.getValue(), major, minor, null);
        beaconLogger.logSender.sendLogEntry(this, logEntry, beaconLogger.new BeaconLogCallback(this));
      } else {
        // The middleware is optional; when present, it is told about the beacon before the
        // campaign manager is.
        final ITPBeaconMiddleware iTPBeaconMiddleware = MiddlewareProvider.getMiddleware(this);
        if (iTPBeaconMiddleware != null) {
          iTPBeaconMiddleware.didEnterBeaconRange(this, new HaraldBeacon(beacon));
        }
        campaignManager.didEnterBeacon(beacon);
      }
    }
  }

  private void handleExitRegion(final Bundle extras) {
    Log.v(TAG, "handling exit on thread");
    final Beacon beacon = extras.getParcelable(EXTRA_BEACON);

    if (beacon != null && campaignManager != null) {
      // BATTERY EVENT
      if (beacon.uuid.toString().equals(BeaconConstants.BATTERY_UUID)) {
        // ignore
      } else {
        // Battery beacons never reach this branch, so their exits go to neither the middleware nor
        // the campaign manager.
        final ITPBeaconMiddleware iTPBeaconMiddleware = MiddlewareProvider.getMiddleware(this);
        if (iTPBeaconMiddleware != null) {
          iTPBeaconMiddleware.didExitBeaconRange(this, new HaraldBeacon(beacon));
        }
        campaignManager.didExitBeacon(beacon);
      }
    }
  }

  @Override
  public void monitorBeacons(final List<Beacon> regions) {
    Bundle extras = new Bundle();

    // The list is wrapped in BeaconListParcel so it fits in a Bundle; the actual start of
    // monitoring happens on the worker thread.
    extras.putParcelable(EXTRA_BEACON_LIST, new BeaconListParcel(regions));

    Message msg = serviceHandler.obtainMessage(COMMAND_MONITOR_BEACONS);
    msg.setData(extras);
    serviceHandler.sendMessage(msg);
  }

  @Override
  public void unmonitorBeacons(final List<Beacon> regions) {
    Bundle extras = new Bundle();

    extras.putParcelable(EXTRA_BEACON_LIST, new BeaconListParcel(regions));

    Message msg = serviceHandler.obtainMessage(COMMAND_UNMONITOR_BEACONS);
    msg.setData(extras);
    serviceHandler.sendMessage(msg);
  }

  private void handleMonitorRegions(final Bundle extras) {
    final BeaconListParcel regions = extras.getParcelable(EXTRA_BEACON_LIST);
    // A missing list is ignored; otherwise each beacon is registered with the monitor one by one.
    if (regions == null) {
      return;
    }

    for (final Beacon region : regions.beacons) {
      BeaconScanner.getInstance().monitor.startMonitoring(region);
    }
  }

  private void handleUnmonitorRegions(final Bundle extras) {
    final BeaconListParcel regions = extras.getParcelable(EXTRA_BEACON_LIST);
    if (regions == null) {
      return;
    }

    for (final Beacon region : regions.beacons) {
      BeaconScanner.getInstance().monitor.stopMonitoring(region);
    }
  }

  /**
   * Runs the checks in a fixed order and logs only the first one that fails. For example, with
   * Bluetooth off and location permission also missing, only the Bluetooth message is logged.
   */
  private boolean canResumeService() {
    if (LifecycleMonitor.getCurrent() == null) {
      Log.userLog(TAG, "Sdk is not initialized");
    } else if (!BackgroundFetchChecker.isRunning(getApplicationContext())) {
      Log.userLog(TAG, "Sdk not running, stop service");
    } else if (!BluetoothChecker.isBluetoothEnabled()) {
      Log.userLog(TAG, "Bluetooth not on, stop service");
    } else if (!LocationPermissionChecker.hasLocationPermission(getApplicationContext())) {
      Log.userLog(TAG, "Location permission not granted, stop service");
    } else if (!LocationServicesChecker.isLocationEnabled(getApplicationContext())) {
      Log.userLog(TAG, "Location not on, stop service");
    } else {
      return true;
    }

    return false;
  }

  // Handler that receives messages from the thread
  final class ServiceHandler extends Handler {
    private ServiceHandler(final Looper looper) {
      super(looper);
    }

    @Override
    public final void handleMessage(final Message msg) {
      Log.v(TAG, "handling message on thread: " + msg.toString());

      // Checked before every message, including enter and exit events; when a check fails, the
      // message is dropped and the service stops.
      if (!canResumeService()) {
        stopSelf();
      } else {
        switch (msg.what) {
          case COMMAND_EXIT:
            Log.v(TAG, "command exit");
            handleExitRegion(msg.getData());
            break;
          // Background fetch, start and resume all take the same path: create the manager if
          // needed, then update its settings.
          case COMMAND_BACKGROUND_FETCH:
            Log.v(TAG, "command background fetch");
            updateCampaignManager(msg.getData());
            break;
          case COMMAND_START:
            Log.v(TAG, "command start");
            updateCampaignManager(msg.getData());
            break;
          case COMMAND_RESUME:
            Log.v(TAG, "command resume");
            updateCampaignManager(msg.getData());
            break;
          case COMMAND_SCHEDULE:
            Log.v(TAG, "command schedule");
            // A schedule request that arrives before the manager exists is dropped.
            if (campaignManager != null) {
              campaignManager.schedule(msg.getData());
            }
            break;
          case COMMAND_ENTER:
            Log.v(TAG, "command enter");
            handleEnterRegion(msg.getData());
            break;
          case COMMAND_MONITOR_BEACONS:
            Log.v(TAG, "monitor regions");
            handleMonitorRegions(msg.getData());
            break;
          case COMMAND_UNMONITOR_BEACONS:
            Log.v(TAG, "unmonitor regions");
            handleUnmonitorRegions(msg.getData());
            break;
          // Unknown command values, including the -1 used for a missing command, are ignored.
          default: {
          }
        }
      }
    }
  }
}

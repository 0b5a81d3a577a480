package mobi.zennotix.android.beacons.ibeaconscanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The iBeacon scanner: {@link #instance} is the one instance, set by its user, and {@link #monitor} the monitor
 * that scans for the monitored beacons and reports entering and leaving them to its callback.
 */
public class BeaconScanner {

    public static BeaconScanner instance;

    public final Monitor monitor;

    public BeaconScanner(final ScannerSettings config) {
        this.monitor = new Monitor(config);
    }

    public static BeaconScanner getInstance() {
        return instance;
    }

    /**
     * Told when a monitored beacon is first seen, when it has not been seen for the configured
     * time, and when scanning can't start.
     */
    public interface Callback {

        void didEnterBeacon(Beacon beacon);

        void didExitBeacon(Beacon beacon);

        void monitoringDidFail(Error error);
    }

    /**
     * Scans while at least one beacon is monitored and a callback is set.
     */
    public static final class Monitor {

        private final ScannerSettings config;
        private final Set<Beacon> monitored = new HashSet<>();
        private final Map<Beacon, Long> lastSeen = new HashMap<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Callback callback;
        private boolean scanning;

        private final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(final int callbackType, final ScanResult result) {
                onSighting(result);
            }

            @Override
            public void onBatchScanResults(final List<ScanResult> results) {
                for (final ScanResult result : results) {
                    onSighting(result);
                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                scanning = false;
                if (callback != null) callback.monitoringDidFail(Error.SCAN_FAILED);
            }
        };

        private final Runnable exitCheck = new Runnable() {
            @Override
            public void run() {
                checkExits();
                if (!lastSeen.isEmpty()) handler.postDelayed(this, 1000);
            }
        };

        Monitor(final ScannerSettings config) {
            this.config = config;
        }

        /** Sets the callback and starts scanning when beacons are monitored. */
        public synchronized void setCallback(final Callback callback) {
            this.callback = callback;
            update();
        }

        /** Stops scanning and forgets the callback and the beacons in range. */
        public synchronized void stop() {
            callback = null;
            lastSeen.clear();
            handler.removeCallbacks(exitCheck);
            update();
        }

        /** Monitors the beacon. */
        public synchronized void startMonitoring(final Beacon beacon) {
            monitored.add(beacon);
            update();
        }

        /** Stops monitoring the beacon; one in range is left without an exit event. */
        public synchronized void stopMonitoring(final Beacon beacon) {
            monitored.remove(beacon);
            lastSeen.remove(beacon);
            update();
        }

        /** The beacons that are monitored. */
        public synchronized List<Beacon> getMonitoredBeacons() {
            return new ArrayList<>(monitored);
        }

        synchronized void onSighting(final ScanResult result) {
            final ScanRecord record = result.getScanRecord();
            if (record == null) return;
            final Beacon beacon = config.parser.parse(record.getManufacturerSpecificData(BeaconParser.MANUFACTURER_ID));
            if (beacon == null || !monitored.contains(beacon)) return;
            final boolean entered = lastSeen.put(beacon, SystemClock.elapsedRealtime()) == null;
            if (entered) {
                handler.removeCallbacks(exitCheck);
                handler.postDelayed(exitCheck, 1000);
                if (callback != null) callback.didEnterBeacon(beacon);
            }
        }

        synchronized void checkExits() {
            final long now = SystemClock.elapsedRealtime();
            for (final Beacon beacon : new ArrayList<>(lastSeen.keySet())) {
                if (now - lastSeen.get(beacon) >= config.exitTimeout) {
                    lastSeen.remove(beacon);
                    if (callback != null) callback.didExitBeacon(beacon);
                }
            }
        }

        @SuppressLint("MissingPermission")
        private void update() {
            final boolean wanted = callback != null && !monitored.isEmpty();
            if (wanted == scanning) return;
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            final BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                scanning = false;
                if (wanted && callback != null) {
                    callback.monitoringDidFail(adapter == null ? Error.NO_BLUETOOTH_LE : Error.BLUETOOTH_OFF);
                }
                return;
            }
            if (wanted) {
                scanner.startScan(null, new ScanSettings.Builder().setReportDelay(config.reportDelay).build(), scanCallback);
            } else {
                scanner.stopScan(scanCallback);
            }
            scanning = wanted;
        }
    }
}

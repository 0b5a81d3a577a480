package mobi.zennotix.beacons.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zennotix.beacons.sdk.api.models.LogEntry;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Posts log entries to the platform ("applications/&lt;app id&gt;/logs") one at a time in the
 * background, and reports each back on the main thread.
 */
public class LogSender {

    private static final String TAG = "Harald-" + LogSender.class.getSimpleName();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final ApiClientFactory.Environment environment;
    private final String appId;
    private final String restKey;

    LogSender(final ApiClientFactory.Environment environment, final String appId, final String restKey) {
        this.environment = environment;
        this.appId = appId;
        this.restKey = restKey;
    }

    public void sendLogEntry(final Context context, final LogEntry logEntry, final ResultCallback<LogEntry> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    ApiClientFactory.request(environment, restKey, "POST", "applications/" + appId + "/logs", logEntry.getJson());
                    sent = true;
                } catch (IOException e) {
                    Log.v(TAG, "Log entry not sent: " + e.getMessage());
                    sent = false;
                }
                final boolean result = sent;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            callback.onResult(logEntry);
                        } else {
                            callback.onError(logEntry);
                        }
                    }
                });
            }
        });
    }
}

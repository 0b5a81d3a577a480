package mobi.zennotix.pellatix.core.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import be.pellatix.android.news.mobilead.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's configuration ("http://&lt;API host&gt;/config") and hands its tracking part to
 * the listener: a "tracking" object's category and action, or a reset when the configuration
 * has none. A configuration that can't be loaded changes nothing.
 */
public class ConfigTask extends AsyncTask<Void, Void, JSONObject> {

    public interface TrackingListener {

        void trackEvent(String category, String action);

        void resetTracking();
    }

    private final String url;
    private final TrackingListener listener;

    public ConfigTask(final Context context, final TrackingListener listener) {
        this.url = "http://" + context.getString(R.string.API_BASE_HOST_NAME) + "/config";
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(final Void... voids) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    return new JSONObject(bytes.toString("UTF-8"));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final JSONObject config) {
        if (config == null) {
            return;
        }
        final JSONObject tracking = config.optJSONObject("tracking");
        if (tracking != null && tracking.has("category")) {
            listener.trackEvent(tracking.optString("category"), tracking.optString("action"));
        } else {
            listener.resetTracking();
        }
    }
}

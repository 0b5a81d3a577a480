package mobi.zennotix.beacons.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The clients of the beacon platform's REST API. Each environment's address is read from the
 * system property "beacons.api.&lt;environment&gt;", by default a server on this machine.
 */
public final class ApiClientFactory {

    private ApiClientFactory() {
    }

    public enum Environment {
        PRODUCTION,
        STAGING;

        public String getBaseUrl() {
            return System.getProperty("beacons.api." + name().toLowerCase(), "http://localhost:8080/" + name().toLowerCase() + "/");
        }
    }

    public static LogSender createLogSender(final Environment environment, final String appId, final String restKey) {
        return new LogSender(environment, appId, restKey);
    }

    /**
     * Sends the request (a body for POST) with the app's REST key and returns the response body,
     * or throws for a failed request or a status outside 2xx.
     */
    static String request(final Environment environment, final String restKey, final String method, final String path,
                          final String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(environment.getBaseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("X-Rest-Key", restKey);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}

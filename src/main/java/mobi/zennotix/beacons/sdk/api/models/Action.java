/*
 * Holds one action read from JSON and writes it back out with the same keys, so a stored copy can
 * be read again through constructFromJsonReader. Parsing walks the object key by key, appends to
 * the list and map fields and skips unknown keys, while getJson rebuilds every field into a
 * JSONObject. The numeric limits start at -1 and keep that value when their key is absent. The cap
 * interval and timeout are treated as minutes and converted to milliseconds on request.
 * getHaraldBeaconForBeacon links a scanned beacon to the configured entry equal to it.
 */
package mobi.zennotix.beacons.sdk.api.models;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;
import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Action extends BaseModel implements JsonModel {

    @SuppressWarnings("FieldCanBeLocal")
    private static final String TAG = "Harald-" + Action.class.getSimpleName();

    private static final String JSON_KEY_CAP_INTERVAL = "capInterval";

    private static final String JSON_KEY_CAP_LIMIT = "capLimit";

    private static final String JSON_KEY_TIMEOUT = "timeout";

    private static final String JSON_KEY_TIMINGS = "timings";

    private static final String JSON_KEY_LOG_EXIT = "logExit";

    private static final String JSON_KEY_BEACONS = "beacons";

    private static final String JSON_KEY_ALERT = "alert";

    private static final String JSON_KEY_TYPE = "type";

    private static final String JSON_KEY_URL = "url";

    private static final String JSON_KEY_NOTIFICATION = "notification";

    private static final String JSON_KEY_DEPENDENCIES = "dependencies";

    private static final String JSON_KEY_ANTI_DEPENDENCIES = "antiDependencies";

    private static final String JSON_KEY_PROPERTIES = "properties";

    private static final String JSON_KEY_RULE_EVALUATOR = "ruleEvaluator";

    private List<String> dependencies = new ArrayList<>();

    private List<String> antiDependencies = new ArrayList<>();

    private String alert;

    private String type;

    private String url;

    private String notification;

    private boolean logExit;

    private List<HaraldBeacon> haraldBeacons = new ArrayList<>();

    private Map<String, Object> properties = new HashMap<>();

    private List<TimingEntry> timings = new ArrayList<>();

    /**
     * -1 marks an unset interval: it stays when the capInterval key is absent, and on a fresh
     * instance it is also the fallback handed to readDouble.
     */
    private double capInterval = -1D;

    private int capLimit = -1;

    private double timeout = -1D;

    private RuleEvaluator ruleEvaluator;

    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Check if url contains protocol
        if (!url.contains("://")) {
            // Url does not contain the protocol, add default protocol http
            return "http://" + url;
        } else {
            return url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Checks the stored field rather than getUrl, so the result is true for any non-null,
     * non-empty value, with or without a scheme.
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(this.url);
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(final String notification) {
        this.notification = notification;
    }

    public boolean hasNotification() {
        return !TextUtils.isEmpty(this.notification);
    }

    public List<String> getDependencies() {
        return this.dependencies;
    }

    public void setDependencies(final List<String> dependencies) {
        this.dependencies = dependencies;
    }

    public String getAlert() {
        return this.alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public boolean hasAlert() {
        return !TextUtils.isEmpty(this.alert);
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HaraldBeacon> getHaraldBeacons() {
        return haraldBeacons;
    }

    public void setHaraldBeacons(List<HaraldBeacon> haraldBeacons) {
        this.haraldBeacons = haraldBeacons;
    }

    public double getCapInterval() {
        return capInterval;
    }

    public void setCapInterval(double capInterval) {
        this.capInterval = capInterval;
    }

    /**
     * capInterval is taken as minutes, so 1.5 gives 1.5 × 60 × 1000 = 90000 ms. The unset value -1
     * gives -60000, so an unset interval yields a negative result.
     */
    public double getCapIntervalMillis() {
        return this.getCapInterval() * 60D * 1000D;
    }

    /**
     * Returns the same field as isLogExit.
     */
    public boolean logExit() {
        return this.logExit;
    }

    public int getCapLimit() {
        return this.capLimit;
    }

    public void setCapLimit(final int capLimit) {
        this.capLimit = capLimit;
    }

    public List<String> getAntiDependencies() {
        return this.antiDependencies;
    }

    public void setAntiDependencies(List<String> antiDependencies) {
        this.antiDependencies = antiDependencies;
    }

    public double getTimeout() {
        return timeout;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    /**
     * Same minute conversion as the cap interval: 0.5 gives 30000 ms, and the unset -1 gives
     * -60000.
     */
    public double getTimeoutMillis() {
        return this.getTimeout() * 60D * 1000D;
    }

    public boolean isLogExit() {
        return logExit;
    }

    public void setLogExit(boolean logExit) {
        this.logExit = logExit;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public List<TimingEntry> getTimings() {
        return timings;
    }

    public void setTimings(List<TimingEntry> timings) {
        this.timings = timings;
    }

    public RuleEvaluator getRuleEvaluator() {
        return ruleEvaluator;
    }

    public void setRuleEvaluator(RuleEvaluator ruleEvaluator) {
        this.ruleEvaluator = ruleEvaluator;
    }

    @Nullable
    public HaraldBeacon getHaraldBeaconForBeacon(Beacon beacon) {
        // Wraps the scanned beacon so that contains and indexOf can compare it with the configured
        // list through HaraldBeacon's equals. The first equal entry is returned, or null when none
        // matches.
        HaraldBeacon scannedBeacon = new HaraldBeacon(beacon);
        HaraldBeacon harBeacon = null;

        if (haraldBeacons.contains(scannedBeacon)) {
            int index = haraldBeacons.indexOf(scannedBeacon);
            harBeacon = haraldBeacons.get(index);
        }

        return harBeacon;
    }

    @Override
    public void constructFromJsonReader(JsonReader reader) {
        // An IOException is only logged, so fields already read stay set and the rest keep their
        // previous values.
        try {
            reader.beginObject();
            // Keys may arrive in any order. Each branch consumes exactly one value, so the next
            // nextName call lands on a key again.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("_id".equals(name)) {
                    // objectId is the field inherited from BaseModel.
                    this.objectId = JsonHelper.readString(reader);
                } else if (JSON_KEY_URL.equals(name)) {
                    this.url = JsonHelper.readString(reader);
                } else if (JSON_KEY_NOTIFICATION.equals(name)) {
                    this.notification = JsonHelper.readString(reader);
                } else if (JSON_KEY_DEPENDENCIES.equals(name)) {
                    // When isNotNull is false the array is not read and the list stays as it was.
                    // Otherwise elements are appended, so parsing into a used instance adds to the
                    // earlier entries.
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            this.dependencies.add(JsonHelper.readString(reader));
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_ANTI_DEPENDENCIES.equals(name)) {
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            this.antiDependencies.add(JsonHelper.readString(reader));
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_ALERT.equals(name)) {
                    this.alert = JsonHelper.readString(reader);
                } else if (JSON_KEY_TYPE.equals(name)) {
                    this.type = JsonHelper.readString(reader);
                } else if (JSON_KEY_BEACONS.equals(name)) {
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Each element is built by readObject into a HaraldBeacon and added to
                            // the list that getHaraldBeaconForBeacon searches.
                            this.haraldBeacons.add(JsonHelper.readObject(reader, HaraldBeacon.class));
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_CAP_INTERVAL.equals(name)) {
                    // The current value, -1 on a fresh instance, is passed as the fallback to
                    // readDouble. The same applies to capLimit and timeout below.
                    this.capInterval = JsonHelper.readDouble(reader, this.capInterval);
                } else if (JSON_KEY_CAP_LIMIT.equals(name)) {
                    this.capLimit = JsonHelper.readInt(reader, this.capLimit);
                } else if (JSON_KEY_LOG_EXIT.equals(name)) {
                    // Read with nextBoolean directly, unlike the other fields, which go through
                    // JsonHelper.
                    this.logExit = reader.nextBoolean();
                } else if (JSON_KEY_TIMEOUT.equals(name)) {
                    this.timeout = JsonHelper.readDouble(reader, this.timeout);
                } else if (JSON_KEY_PROPERTIES.equals(name)) {
                    // properties is an array of objects whose keys are merged into one map. For
                    // example, [{"a":"1"},{"b":"2","a":"3"}] gives a=3 and b=2: a repeated key
                    // keeps its last value, and every value is stored as read by readString.
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                this.properties.put(reader.nextName(), JsonHelper.readString(reader));
                            }
                            reader.endObject();
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_TIMINGS.equals(name)) {
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            this.timings.add(JsonHelper.readObject(reader, TimingEntry.class));
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_RULE_EVALUATOR.equals(name)) {
                    // ruleEvaluator stays null when the key is absent or its value is null.
                    if (JsonHelper.isNotNull(reader)) {
                        this.ruleEvaluator = JsonHelper.readObject(reader, RuleEvaluator.class);
                    }
                } else {
                    // Unrecognised keys are skipped so that extra fields do not throw the reader
                    // out of step.
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        // Create a JSONObject to build our json
        JSONObject jsonObject = new JSONObject();

        // Add all fields
        JsonHelper.putField(jsonObject, "_id", this.objectId);
        JsonHelper.putField(jsonObject, JSON_KEY_URL, this.url);
        JsonHelper.putField(jsonObject, JSON_KEY_NOTIFICATION, this.notification);
        JsonHelper.putField(jsonObject, JSON_KEY_ALERT, this.alert);
        JsonHelper.putField(jsonObject, JSON_KEY_TYPE, this.type);
        // Unset limits are written as -1, which reads back as -1.
        JsonHelper.putField(jsonObject, JSON_KEY_CAP_INTERVAL, this.capInterval);
        JsonHelper.putField(jsonObject, JSON_KEY_CAP_LIMIT, this.capLimit);
        JsonHelper.putField(jsonObject, JSON_KEY_LOG_EXIT, this.logExit);
        JsonHelper.putField(jsonObject, JSON_KEY_TIMEOUT, this.timeout);

        // Dependencies
        JSONArray jsonDependencies = new JSONArray();
        // Lists are always written, empty ones as [], so the key is present on every output.
        for (String dependency : this.dependencies) {
            jsonDependencies.put(dependency);
        }
        JsonHelper.putField(jsonObject, JSON_KEY_DEPENDENCIES, jsonDependencies);

        // AntiDependencies
        JSONArray jsonAntiDependencies = new JSONArray();
        for (String antiDependency : this.antiDependencies) {
            jsonAntiDependencies.put(antiDependency);
        }
        JsonHelper.putField(jsonObject, JSON_KEY_ANTI_DEPENDENCIES, jsonAntiDependencies);

        // Beacons
        JSONArray jsonBeacons = new JSONArray();
        for (HaraldBeacon beacon : this.haraldBeacons) {
            jsonBeacons.put(JsonHelper.toJson(beacon));
        }
        JsonHelper.putField(jsonObject, JSON_KEY_BEACONS, jsonBeacons);

        // Properties
        JSONArray jsonProperties = new JSONArray();
        // Each entry becomes its own one-key object, matching the array-of-objects form that
        // constructFromJsonReader merges back into the map.
        for (Map.Entry<String, Object> property : this.properties.entrySet()) {
            try {
                JSONObject jsonProperty = new JSONObject();
                jsonProperty.put(property.getKey(), property.getValue());
                jsonProperties.put(jsonProperty);
            } catch (JSONException e) {
                // A failing entry is logged and dropped; the other properties are still written.
                Log.e(TAG, "Json parsing exception: " + e.getMessage());
            }

        }
        JsonHelper.putField(jsonObject, JSON_KEY_PROPERTIES, jsonProperties);

        // Timings
        JSONArray jsonTimings = new JSONArray();
        for (TimingEntry timing : this.timings) {
            jsonTimings.put(JsonHelper.toJson(timing));
        }
        JsonHelper.putField(jsonObject, JSON_KEY_TIMINGS, jsonTimings);

        // Rule Evaluator
        if (this.ruleEvaluator != null) {
            // The key is written only when a rule evaluator is set, so reading the output back
            // leaves the field null otherwise.
            JsonHelper.putField(jsonObject, JSON_KEY_RULE_EVALUATOR, JsonHelper.toJson(this.ruleEvaluator));
        }

        return jsonObject.toString();

    }
}

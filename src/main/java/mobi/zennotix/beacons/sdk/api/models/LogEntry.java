/*
 * Records one reported event: entering, exiting, a triggered action or battery. The event carries
 * device, app, action, beacon and campaign ids, a timestamp, a type code, major and minor, and
 * string metadata. An entry is built with the full constructor or parsed from JSON, and getJson
 * writes the same keys. The type is kept as a plain int. The Type enum supplies the codes 0 to 3
 * through getValue, but no code here checks the stored number against them. Metadata is kept
 * sorted by key, so the serialized array has a fixed order.
 */
package mobi.zennotix.beacons.sdk.api.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry implements JsonModel {

    private static final String TAG = "Harald-" + LogEntry.class.getSimpleName();

    /**
     * Each constant carries an explicit code, so reordering the constants does not change the
     * numbers, while editing a code does.
     */
    public enum Type{

        ENTER(0), EXIT(1), TRIGGERED(2), BATTERY(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    private static final String JSON_KEY_DEVICE = "device";
    private static final String JSON_KEY_APP_IDENTIFIER = "appIdentifier";
    private static final String JSON_KEY_ACTION = "action";
    private static final String JSON_KEY_BEACON = "beacon";
    private static final String JSON_KEY_CAMPAIGN = "campaign";
    private static final String JSON_KEY_TIMESTAMP = "timestamp";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_MAJOR = "major";
    private static final String JSON_KEY_MINOR = "minor";
    private static final String JSON_KEY_META_DATA = "metaData";

    // Private fields
    private String deviceId;
    private String appIdentifier;
    private String actionId;
    private String beaconId;
    private String campaignId;
    private Date timestamp;
    /**
     * Holds the code as given, usually a Type.getValue() result. Neither the constructor nor the
     * parser checks that it is in the range 0 to 3.
     */
    private int type;
    private int major;
    private int minor;

    /**
     * A TreeMap keeps the keys in natural order, so entries "b" and "a" are written as
     * [{"a":..},{"b":..}]. A null key throws NullPointerException, including one copied in through
     * the constructor.
     */
    private final Map<String, Object> metaData = new TreeMap<>();

    // Constructors
    public LogEntry() {
    }

    public LogEntry(@NonNull String deviceId, @NonNull String appIdentifier,
                    @Nullable String actionId, @Nullable String beaconId,
                    @Nullable String campaignId, @NonNull Date timestamp,
                    int type, int major, int minor, @Nullable Map<String, Object> metaData) {
        // Calls the no-argument constructor. metaData is already set up by its field initializer.
        this();

        this.deviceId = deviceId;
        this.appIdentifier = appIdentifier;
        this.actionId = actionId;
        this.beaconId = beaconId;
        this.campaignId = campaignId;
        this.timestamp = timestamp;
        this.type = type;
        this.major = major;
        this.minor = minor;

        // The entries are copied, so later changes to the caller's map do not reach this entry. A
        // null map means no metadata.
        if(metaData != null){
            this.metaData.putAll(metaData);
        }
    }

    // Getters
    public String getDeviceId() {
        return deviceId;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getActionId() {
        return actionId;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the live map, so entries added through it show up in the next getJson.
     */
    public Map<String, Object> getMetaData() {
        return metaData;
    }

    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
                if (JSON_KEY_DEVICE.equals(name)) {
                    deviceId = JsonHelper.readString(reader);
                } else if (JSON_KEY_APP_IDENTIFIER.equals(name)) {
                    appIdentifier = JsonHelper.readString(reader);
                } else if (JSON_KEY_ACTION.equals(name)) {
                    actionId = JsonHelper.readString(reader);
                } else if (JSON_KEY_BEACON.equals(name)) {
                    beaconId = JsonHelper.readString(reader);
                } else if (JSON_KEY_CAMPAIGN.equals(name)) {
                    campaignId = JsonHelper.readString(reader);
                } else if (JSON_KEY_TIMESTAMP.equals(name)) {
                    timestamp = JsonHelper.parseDate(JsonHelper.readString(reader));
                } else if (JSON_KEY_TYPE.equals(name)) {
                    type = JsonHelper.readInt(reader, type);
                } else if (JSON_KEY_MAJOR.equals(name)) {
                    major = JsonHelper.readInt(reader, major);
                } else if (JSON_KEY_MINOR.equals(name)) {
                    minor = JsonHelper.readInt(reader, minor);
                } else if (JSON_KEY_META_DATA.equals(name)) {
                    // Reads an array only when the value is not JSON null; otherwise the metadata
                    // stays as it was.
                    if (JsonHelper.isNotNull(reader)) {
                        // Meta data is an array of single-entry objects
                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Values are read as strings, and a repeated key keeps the last
                                // value read.
                                metaData.put(reader.nextName(), JsonHelper.readString(reader));
                            }
                            reader.endObject();
                        }
                        reader.endArray();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            // The error is logged and the entry keeps the fields read before the failure.
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();

        JsonHelper.putField(json, JSON_KEY_DEVICE, deviceId);
        JsonHelper.putField(json, JSON_KEY_APP_IDENTIFIER, appIdentifier);
        JsonHelper.putField(json, JSON_KEY_ACTION, actionId);
        JsonHelper.putField(json, JSON_KEY_BEACON, beaconId);
        JsonHelper.putField(json, JSON_KEY_CAMPAIGN, campaignId);
        JsonHelper.putField(json, JSON_KEY_TIMESTAMP, JsonHelper.formatDate(timestamp));
        JsonHelper.putField(json, JSON_KEY_TYPE, type);
        JsonHelper.putField(json, JSON_KEY_MAJOR, major);
        JsonHelper.putField(json, JSON_KEY_MINOR, minor);

        JSONArray jsonMetaData = new JSONArray();
        // The loop variable metaData shadows the field, so inside the loop it names the current
        // entry, not the map.
        for(Map.Entry<String,Object> metaData : metaData.entrySet()){
            try {
                JSONObject jsonMetaDataEntry = new JSONObject();
                // A non-finite Double value makes put throw. That entry is logged and dropped
                // while the rest are still written.
                jsonMetaDataEntry.put(metaData.getKey(), metaData.getValue());
                jsonMetaData.put(jsonMetaDataEntry);
            } catch (JSONException e){
                Log.e(TAG, "Json parsing exception: " + e.getMessage());
            }
        }
        JsonHelper.putField(json, JSON_KEY_META_DATA, jsonMetaData);

        return json.toString();
    }
}

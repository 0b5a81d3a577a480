/*
 * Identifies a beacon by uuid, major and minor, and can also carry a server objectId and a parent
 * Venue. Instances come from the empty constructor for JSON parsing, from explicit values, or from
 * a scanned Beacon. isSameBeacon matches a scan result against this record, and uniqueId builds a
 * string key from the same three values. constructFromJsonReader and getJson use the same keys,
 * with the venue nested as an object.
 */
package mobi.zennotix.beacons.sdk.api.models;

import androidx.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;
import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONObject;

public class HaraldBeacon extends BaseModel implements JsonModel {

    private static final String TAG = "Harald-" + HaraldBeacon.class.getSimpleName();

    private static final String JSON_KEY_UUID = "uuid";
    private static final String JSON_KEY_MAJOR = "major";
    private static final String JSON_KEY_MINOR = "minor";

    private String uuid;

    private int major;
    private int minor;

    // Parent links
    private Venue venue;

    // Constructors
    public HaraldBeacon() {
    }

    /**
     * beaconId is stored as the inherited objectId through setObjectId.
     */
    public HaraldBeacon(String beaconId, String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.setObjectId(beaconId);
    }

    /**
     * Copies only the identifying triple. objectId is not set here, and the uuid is kept in its
     * toString form.
     */
    public HaraldBeacon(Beacon beacon) {
        this.uuid = beacon.uuid.toString();
        this.major = beacon.major;
        this.minor = beacon.minor;
    }

    private static final String JSON_KEY_VENUE = "venue";

    // Beacon compare algorithm
    public boolean isSameBeacon(@Nullable Beacon beacon) {
        // A null beacon gives false. The uuid is compared case-insensitively and major and minor
        // exactly, so a stored uuid in upper case still matches the scanned value.
        return beacon != null &&
                beacon.uuid.toString().equalsIgnoreCase(this.uuid) &&
                (beacon.major == this.major) &&
                (beacon.minor == this.minor);
    }

    public String uniqueId() {
        // For uuid "abc", major 1 and minor 2 this returns "abc*1*2". Unlike isSameBeacon it keeps
        // the uuid's case, so two records that isSameBeacon matches can produce different ids.
        return this.getUuid() + "*" + this.getMajor() + "*" + this.getMinor();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        // The Integer argument is auto-unboxed, so a null major throws NullPointerException. The
        // same holds for setMinor.
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("_id".equals(name)) {
                    this.objectId = JsonHelper.readString(reader);
                } else if (JSON_KEY_UUID.equals(name)) {
                    this.uuid = JsonHelper.readString(reader);
                } else if (JSON_KEY_MAJOR.equals(name)) {
                    // The current field value is passed as the second argument to
                    // JsonHelper.readInt.
                    this.major = JsonHelper.readInt(reader, this.major);
                } else if (JSON_KEY_MINOR.equals(name)) {
                    this.minor = JsonHelper.readInt(reader, this.minor);
                } else if (JSON_KEY_VENUE.equals(name)) {
                    // The venue arrives as a nested object and is parsed with
                    // JsonHelper.readModel.
                    this.venue = JsonHelper.readModel(reader, Venue.class);
                } else {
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
        JSONObject json = new JSONObject();
        JsonHelper.putField(json, "_id", this.objectId);
        JsonHelper.putField(json, JSON_KEY_UUID, this.uuid);
        JsonHelper.putField(json, JSON_KEY_MAJOR, this.major);
        JsonHelper.putField(json, JSON_KEY_MINOR, this.minor);
        JsonHelper.putField(json, JSON_KEY_VENUE, JsonHelper.toJson(venue));
        return json.toString();
    }
}

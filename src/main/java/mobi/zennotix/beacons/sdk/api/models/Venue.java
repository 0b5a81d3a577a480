/*
 * Models a venue with an id, name, code, radius and coordinate, and converts it to and from a JSON
 * object. The "_id" key maps to the objectId field inherited from BaseModel. The coordinate is
 * delegated to GeoPoint: it is read through JsonHelper.readObject and written as a nested object
 * through JsonHelper.toJsonObject. getLatitude and getLongitude read through whichever GeoPoint is
 * currently held.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.util.JsonReader;

import java.io.IOException;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONObject;

public class Venue extends BaseModel implements JsonModel {
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_RADIUS = "radius";
    private static final String JSON_KEY_CODE = "code";
    private static final String JSON_KEY_COORDINATE = "coordinate";
    private static final String TAG = "Harald-" + Venue.class.getSimpleName();

    private double radius;
    private String name;
    private String code;
    /**
     * Starts as an empty GeoPoint, so the latitude and longitude getters work before any
     * coordinate has been parsed. setLocation and parsing replace it with whatever object they are
     * given.
     */
    private GeoPoint location = new GeoPoint();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("_id".equals(key)) {
                    this.objectId = JsonHelper.readString(reader);
                } else if (JSON_KEY_NAME.equals(key)) {
                    this.name = JsonHelper.readString(reader);
                } else if (JSON_KEY_COORDINATE.equals(key)) {
                    // Replaces the default GeoPoint with whatever readObject returns for the
                    // nested coordinate object.
                    this.location = JsonHelper.readObject(reader, GeoPoint.class);
                } else if (JSON_KEY_RADIUS.equals(key)) {
                    // The current radius, 0.0 on a fresh object, is passed as the extra argument
                    // to readDouble.
                    this.radius = JsonHelper.readDouble(reader, this.radius);
                } else if (JSON_KEY_CODE.equals(key)) {
                    this.code = JsonHelper.readString(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

        } catch (IOException e) {
            // Parse failure is only logged. Fields assigned before the failure keep their new
            // values.
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();

        JsonHelper.putValue(json, "_id", this.objectId);
        JsonHelper.putValue(json, JSON_KEY_NAME, this.name);
        JsonHelper.putValue(json, JSON_KEY_RADIUS, this.radius);
        JsonHelper.putValue(json, JSON_KEY_CODE, this.code);
        JsonHelper.putValue(json, JSON_KEY_COORDINATE, JsonHelper.toJsonObject(this.location));

        return json.toString();
    }
}

/*
 * Stores a latitude/longitude pair and carries it in two forms. As an Android Parcel it is two
 * doubles. As JSON it is a two-element array [latitude, longitude]. The Parcel constructor and
 * writeToParcel must use the same order, and the JSON reader and writer also put latitude first.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;

import java.io.IOException;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

public class GeoPoint implements Parcelable, JsonModel {

    private static final String TAG = "Harald-" + GeoPoint.class.getSimpleName();

    /**
     * Android uses this to rebuild GeoPoint instances and arrays from a Parcel. createFromParcel
     * passes the parcel to the private constructor.
     */
    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public final GeoPoint createFromParcel(Parcel source) {
            return new GeoPoint(source);
        }

        @Override
        public final GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

    private double latitude;
    private double longitude;

    public GeoPoint() {
    }

    /**
     * Reads latitude and then longitude, the order in which writeToParcel writes them.
     */
    private GeoPoint(Parcel parcel) {
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only two doubles and no file descriptors.
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    //JSON parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            // Reads positionally: [52.5, 13.4] gives latitude 52.5 and longitude 13.4. A missing
            // or JSON-null element leaves that coordinate at its current value, which is 0.0 on a
            // new instance.
            reader.beginArray();
            if (reader.hasNext() && JsonHelper.isNotNull(reader)) {
                latitude = JsonHelper.readDouble(reader, latitude);
            }
            if (reader.hasNext() && JsonHelper.isNotNull(reader)) {
                longitude = JsonHelper.readDouble(reader, longitude);
            }
            reader.endArray();
        } catch (IOException e) {
            Log.v(TAG, "Json deserialization exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        JSONArray jsonArray = new JSONArray();

        try {
            // JSONArray.put(double) throws on NaN or infinite values. If longitude is the bad
            // value the array holds only latitude; if latitude is, the array is empty.
            jsonArray.put(latitude);
            jsonArray.put(longitude);
        } catch (JSONException e) {
            Log.v(TAG, "Json serialization exception: + " + e.getMessage());
        }

        return jsonArray.toString();
    }
}

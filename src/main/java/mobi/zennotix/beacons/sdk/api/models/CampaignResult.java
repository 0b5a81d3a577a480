/*
 * Wraps one Application under a "result" key. The Application is read from a JsonReader and
 * written back with org.json.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.util.JsonReader;

import java.io.IOException;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignResult implements JsonModel {

    private static final String TAG = "Harald-" + CampaignResult.class.getSimpleName();

    private static final String JSON_KEY_RESULT = "result";

    // Private fields
    private Application application;

    // Getters
    public Application getApplication() {
        return application;
    }

    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            // Members other than "result" are skipped. application stays null unless a
            // "result" member is present.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (JSON_KEY_RESULT.equals(name)) {
                    // The nested object is parsed by JsonHelper.readModel. A repeated "result" key
                    // replaces the earlier Application.
                    application = JsonHelper.readModel(reader, Application.class);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            // The failure is logged and application keeps whatever was assigned before the error.
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(JSON_KEY_RESULT, JsonHelper.toJson(application));
        } catch (JSONException e) {
            // If put fails, nothing is added, so the method returns an empty object, "{}".
            Log.v(TAG, "Json serialization exception: " + e.getMessage());
        }

        return json.toString();
    }
}

/*
 * Holds a campaign's name, start and end dates, actions and key/value properties, and converts it
 * to and from JSON. constructFromJsonReader reads an object from an Android JsonReader, filling
 * fields by key and skipping keys it does not know. getJson writes the same keys back with
 * org.json, so both methods must agree on the key names and on properties being an array of
 * single-entry objects. Parsing appends to the existing actions list and properties map, so
 * parsing twice into one instance adds to both. isActive and startsInTheFuture compare the current
 * clock time against the stored dates.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Campaign extends BaseModel implements JsonModel {

    private static final String TAG = "Harald-" + Campaign.class.getSimpleName();

    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_START_DATE = "startDate";
    private static final String JSON_KEY_END_DATE = "endDate";
    private static final String JSON_KEY_ACTIONS = "actions";
    private static final String JSON_KEY_PROPERTIES = "properties";

    //Private fields
    private String name;
    private Date startDate;
    private Date endDate;
    /**
     * Starts empty rather than null because getJson loops over it without a null check, so it must
     * be non-null whenever getJson is called.
     */
    private List<Action> actions = new ArrayList<>();
    /**
     * Values read from JSON are Strings, because they come from JsonHelper.readString. getJson
     * hands each value to JSONObject.put unchanged.
     */
    private Map<String, Object> properties = new HashMap<>();

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    /**
     * Both bounds are exclusive, because before and after return false on equal times: a now equal
     * to startDate or endDate counts as inactive. A null on either bound returns false.
     */
    public boolean isActive() {
        Date now = new Date();
        return (startDate != null && endDate != null) &&
                (now.before(endDate) && now.after(startDate));
    }

    /**
     * Only startDate is compared, yet both dates must be non-null: a future start with no end date
     * returns false. A campaign that has ended makes both this and isActive false.
     */
    public boolean startsInTheFuture() {
        Date now = new Date();
        return (startDate != null && endDate != null) &&
                (now.before(startDate));
    }


    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        // On an IOException the error is logged and the object keeps whatever fields were read
        // before it.
        try {
            reader.beginObject();
            // This local shadows the name field, which is why the name value is assigned through
            // this.name.
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("_id".equals(name)) {
                    objectId = JsonHelper.readString(reader);
                } else if (JSON_KEY_NAME.equals(name)) {
                    this.name = JsonHelper.readString(reader);
                } else if (JSON_KEY_START_DATE.equals(name)) {
                    this.startDate = JsonHelper.parseDate(JsonHelper.readString(reader));
                } else if (JSON_KEY_END_DATE.equals(name)) {
                    this.endDate = JsonHelper.parseDate(JsonHelper.readString(reader));
                } else if (JSON_KEY_ACTIONS.equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element becomes an Action through JsonHelper.readModel and is
                        // appended to the current list.
                        this.actions.add(JsonHelper.readModel(reader, Action.class));
                    }
                    reader.endArray();
                } else if (JSON_KEY_PROPERTIES.equals(name)) {
                    // Properties are an array of single-entry objects
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            // Every key of every object in the array goes into one map, so a
                            // repeated key keeps the last value: [{"a":"1"},{"a":"2"}] leaves a =
                            // "2".
                            this.properties.put(reader.nextName(), JsonHelper.readString(reader));
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                } else {
                    // Unknown keys are skipped, so extra fields in the payload do not stop the
                    // parse.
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

        JsonHelper.putField(json, "_id", objectId);
        JsonHelper.putField(json, JSON_KEY_NAME, name);
        JsonHelper.putField(json, JSON_KEY_START_DATE, JsonHelper.formatDate(startDate));
        JsonHelper.putField(json, JSON_KEY_END_DATE, JsonHelper.formatDate(endDate));

        JSONArray jsonActions = new JSONArray();
        for(Action action : actions){
            jsonActions.put(JsonHelper.toJson(action));
        }
        JsonHelper.putField(json, JSON_KEY_ACTIONS, jsonActions);

        JSONArray jsonProperties = new JSONArray();
        // HashMap iteration order is unspecified, so the output array may list properties in a
        // different order than they were parsed.
        for(Map.Entry<String,Object> property : properties.entrySet()){
            try {
                JSONObject jsonProperty = new JSONObject();
                // JSONObject.put rejects non-finite Double values. Such an entry is logged and
                // left out while the loop goes on with the rest.
                jsonProperty.put(property.getKey(), property.getValue());
                jsonProperties.put(jsonProperty);
            } catch (JSONException e){
                Log.e(TAG, "Json parsing exception: " + e.getMessage());
            }
        }
        JsonHelper.putField(json, JSON_KEY_PROPERTIES, jsonProperties);

        return json.toString();
    }
}

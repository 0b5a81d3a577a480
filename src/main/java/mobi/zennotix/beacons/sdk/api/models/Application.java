/*
 * Holds an application's identifier, name, campaigns and variables, read from JSON by
 * constructFromJsonReader and written back by getJson with the same keys. Parsing appends each
 * array element built by JsonHelper.readObject and skips unknown keys. getJson serialises each
 * nested model through JsonHelper.toJson. Equality and hashing rest on the identifier alone.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class Application extends BaseModel implements JsonModel {

    @SuppressWarnings("FieldCanBeLocal")
    private static final String TAG = "Harald-" + Application.class.getSimpleName();

    private static final String JSON_KEY_IDENTIFIER = "identifier";

    private static final String JSON_KEY_NAME = "name";

    private static final String JSON_KEY_CAMPAIGNS = "campaigns";

    private static final String JSON_KEY_VARIABLES = "variables";

    private String identifier;

    private String name;

    /**
     * The lists are final: setCampaigns copies elements into this list instead of replacing it, so
     * references obtained from getCampaigns stay valid.
     */
    private final List<Campaign> campaigns = new ArrayList<>();

    private final List<Variable> variables = new ArrayList<>();

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        // The list is cleared before the copy, so passing the list returned by getCampaigns itself
        // ends with an empty list.
        this.campaigns.clear();
        this.campaigns.addAll(campaigns);
    }

    /**
     * Returned live. With no setter, this list and parsing are the only ways variables change.
     */
    public List<Variable> getVariables() {
        return variables;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their identifiers match, whatever their names or campaigns.
        // The object passed in must have a non-null identifier.
        if (o instanceof Application) {
            return ((Application) o).getIdentifier().equals(this.identifier);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the identifier, matching equals, so instances work as HashMap keys or
        // HashSet elements. A null identifier throws NullPointerException here.
        return this.identifier.hashCode();
    }

    @Override
    public void constructFromJsonReader(JsonReader reader) {
        // An IOException is only logged, leaving whatever was read before it in place.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("_id".equals(name)) {
                    this.objectId = JsonHelper.readString(reader);
                } else if (JSON_KEY_IDENTIFIER.equals(name)) {
                    this.identifier = JsonHelper.readString(reader);
                } else if (JSON_KEY_NAME.equals(name)) {
                    this.name = JsonHelper.readString(reader);
                } else if (JSON_KEY_CAMPAIGNS.equals(name)) {
                    // When isNotNull is false the array is not read. Otherwise each element is
                    // appended, so parsing an instance again adds to its earlier campaigns;
                    // variables below behave the same way.
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            this.campaigns.add(JsonHelper.readObject(reader, Campaign.class));
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_VARIABLES.equals(name)) {
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            this.variables.add(JsonHelper.readObject(reader, Variable.class));
                        }
                        reader.endArray();
                    }
                } else {
                    // Unrecognised keys are skipped so the reader stays positioned on the next
                    // key.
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

        // JSON fields
        JsonHelper.putField(jsonObject, "_id", this.objectId);
        JsonHelper.putField(jsonObject, JSON_KEY_IDENTIFIER, this.identifier);
        JsonHelper.putField(jsonObject, JSON_KEY_NAME, this.name);

        // Campaigns
        JSONArray jsonCampaigns = new JSONArray();
        // Empty lists are written as [], so both array keys are always present.
        for (Campaign campaign : this.campaigns) {
            jsonCampaigns.put(JsonHelper.toJson(campaign));
        }
        JsonHelper.putField(jsonObject, JSON_KEY_CAMPAIGNS, jsonCampaigns);

        // Variables
        JSONArray jsonVariables = new JSONArray();
        for (Variable variable : this.variables) {
            jsonVariables.put(JsonHelper.toJson(variable));
        }
        JsonHelper.putField(jsonObject, JSON_KEY_VARIABLES, jsonVariables);

        return jsonObject.toString();
    }

}

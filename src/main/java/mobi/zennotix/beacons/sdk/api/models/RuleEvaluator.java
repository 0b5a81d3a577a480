/*
 * Describes a named rule made of a function string and a list of string arguments. It is read from
 * and written to JSON under the keys name, arguments and function. Parsing appends arguments to
 * the existing list, and getJson writes them in list order, so argument order survives a round
 * trip.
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

public class RuleEvaluator implements JsonModel {

    private static final String TAG = "Harald-" + RuleEvaluator.class.getSimpleName();

    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_ARGUMENTS = "arguments";
    private static final String JSON_KEY_FUNCTION = "function";

    // Private fields
    private String name;
    /**
     * Starts empty so getJson can loop over it. getJson has no null check, so setArguments must
     * not be given null before serializing.
     */
    private List<String> arguments = new ArrayList<>();
    private String function;

    // Getters & setters
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArguments() {
        return arguments;
    }

    public void setArguments(List<String> arguments) {
        this.arguments = arguments;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            // This local shadows the name field, so the name value is assigned through this.name.
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
               if (JSON_KEY_NAME.equals(name)) {
                    this.name = JsonHelper.readString(reader);
                } else if (JSON_KEY_ARGUMENTS.equals(name)) {
                   // A JSON null for arguments leaves the current list unchanged.
                   if (JsonHelper.isNotNull(reader)) {
                       reader.beginArray();
                       while (reader.hasNext()) {
                           // Each element is read as a string and appended in array order.
                           this.arguments.add(JsonHelper.readString(reader));
                       }
                       reader.endArray();
                   }
                } else if (JSON_KEY_FUNCTION.equals(name)) {
                   this.function = JsonHelper.readString(reader);
                } else {
                    // Unknown keys are skipped, so extra fields do not stop the parse.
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
        JsonHelper.putField(json, JSON_KEY_NAME, name);

        JSONArray jsonArguments = new JSONArray();
        for(String argument : arguments){
            jsonArguments.put(argument);
        }
        JsonHelper.putField(json, JSON_KEY_ARGUMENTS, jsonArguments);
        JsonHelper.putField(json, JSON_KEY_FUNCTION, function);

        return json.toString();
    }
}

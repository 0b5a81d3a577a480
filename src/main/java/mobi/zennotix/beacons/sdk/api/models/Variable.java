/*
 * Holds a variable's name and type and converts it to and from a JSON object with the keys "name"
 * and "type". Parsing reads the object from an Android JsonReader and maps the type string through
 * Type.from. getJson writes both fields back through JsonHelper and writes a null type as null.
 */
package mobi.zennotix.beacons.sdk.api.models;

import androidx.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;

import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONObject;

public class Variable implements JsonModel {
    private static final String TAG = "Harald-" + Variable.class.getSimpleName();

    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_TYPE = "type";

    /**
     * Wire values are the lowercase names. from and getJson round-trip the three known strings,
     * but from maps every other string, null included, to STRING, so an unknown type reads back as
     * "string".
     */
    public enum Type {
        NUMBER, BOOLEAN, STRING;

        public static Type from(@Nullable String string) {
            if ("number".equals(string)) {
                return NUMBER;
            }

            if ("boolean".equals(string)) {
                return BOOLEAN;
            }

            return STRING;
        }

        /**
         * STRING shares the default branch, so the switch always yields one of the three wire
         * strings.
         */
        public final String getJson() {
            switch (this) {
                case NUMBER:
                    return "number";
                case BOOLEAN:
                    return "boolean";
                case STRING:
                default:
                    return "string";
            }
        }
    }

    private String name;
    private Type type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (JSON_KEY_NAME.equals(key)) {
                    this.name =JsonHelper.readString(reader);
                } else if (JSON_KEY_TYPE.equals(key)) {
                    this.type = Type.from(JsonHelper.readString(reader));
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

        JsonHelper.putValue(json, JSON_KEY_NAME, this.name);
        // A null type is passed through as null instead of being written as "string". What
        // putValue does with a null value is left to JsonHelper.
        JsonHelper.putValue(json, JSON_KEY_TYPE, this.type == null ? null : this.type.getJson());

        return json.toString();
    }
}

/*
 * Reads and writes the SDK's JSON models. The read helpers are built on isNotNull, which consumes
 * a JSON null, so a null gives null or the fallback and leaves the reader past it. readObject
 * creates the model through its no-argument constructor and lets the model read the value itself,
 * and fromJson turns read errors into null. toJson re-parses a model's JSON text into an org.json
 * value so it nests as an object instead of a quoted string. Dates use a fresh UTC formatter on
 * each call.
 */
package mobi.zennotix.beacons.sdk;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reading and writing of the SDK's JSON models: null-safe reads from a {@link JsonReader}, ISO 8601
 * dates in UTC, and nested models as JSON values.
 */
public final class JsonHelper {

    private static final String TAG = "Harald-" + JsonHelper.class.getSimpleName();
    /**
     * The trailing 'Z' is literal text, not a zone, which is why dateFormat sets UTC explicitly to
     * match it.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private JsonHelper() {
    }

    /**
     * False when the next value is JSON null; that null is consumed.
     */
    public static boolean isNotNull(final JsonReader reader) throws IOException {
        // peek doesn't consume, so the null is consumed here to move the reader on to the next
        // token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return false;
        }
        return true;
    }

    public static String readString(final JsonReader reader) throws IOException {
        return isNotNull(reader) ? reader.nextString() : null;
    }

    /**
     * The fallback applies only to JSON null; other values still go to nextInt.
     */
    public static int readInt(final JsonReader reader, final int fallback) throws IOException {
        return isNotNull(reader) ? reader.nextInt() : fallback;
    }

    public static double readDouble(final JsonReader reader, final double fallback) throws IOException {
        return isNotNull(reader) ? reader.nextDouble() : fallback;
    }

    /**
     * Reads the next value into a new model, or returns null for JSON null.
     */
    public static <T extends JsonModel> T readObject(final JsonReader reader, final Class<T> modelClass) throws IOException {
        if (!isNotNull(reader)) {
            return null;
        }
        final T model = newModel(modelClass);
        // The model consumes the whole value, leaving the reader just after it.
        model.constructFromJsonReader(reader);
        return model;
    }

    public static <T extends JsonModel> T readModel(final JsonReader reader, final Class<T> modelClass) throws IOException {
        return readObject(reader, modelClass);
    }

    public static <T extends JsonModel> T fromJson(final Reader json, final Class<T> modelClass) {
        try {
            // Wraps the Reader in a JsonReader; IOExceptions become a logged null.
            return readObject(new JsonReader(json), modelClass);
        } catch (IOException e) {
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * The model's JSON as a JSON value (object or array) to nest in another, JSONObject.NULL for null.
     */
    public static Object toJson(final JsonModel model) {
        if (model == null) {
            return JSONObject.NULL;
        }
        try {
            // nextValue yields a JSONObject, JSONArray or primitive, which JSONObject.put or
            // JSONArray.put then nests as a value.
            return new JSONTokener(model.getJson()).nextValue();
        } catch (JSONException e) {
            Log.v(TAG, "Json serialization exception: " + e.getMessage());
            return JSONObject.NULL;
        }
    }

    public static Object toJsonObject(final JsonModel model) {
        return toJson(model);
    }

    public static String serializeAction(final Action action) {
        return action == null ? null : action.getJson();
    }

    /**
     * Puts the value, JSONObject.NULL for null, so the key is always written.
     */
    public static void putField(final JSONObject json, final String key, final Object value) {
        try {
            // org.json's put removes the key for a Java null, so JSONObject.NULL is used to keep
            // the key with a null value.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Log.v(TAG, "Json serialization exception: " + e.getMessage());
        }
    }

    /**
     * Puts the value; a null value leaves the key out.
     */
    public static void putValue(final JSONObject json, final String key, final Object value) {
        try {
            // putOpt does nothing when the value is null, so the key stays absent.
            json.putOpt(key, value);
        } catch (JSONException e) {
            Log.v(TAG, "Json serialization exception: " + e.getMessage());
        }
    }

    public static Date parseDate(final String date) {
        if (date == null) {
            return null;
        }
        try {
            // Unparseable text is logged and returns null.
            return dateFormat().parse(date);
        } catch (ParseException e) {
            Log.v(TAG, "Date parsing exception: " + e.getMessage());
            return null;
        }
    }

    public static String formatDate(final Date date) {
        return date == null ? null : dateFormat().format(date);
    }

    private static SimpleDateFormat dateFormat() {
        // A new formatter on each call, since a SimpleDateFormat can't be shared between threads.
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static <T> T newModel(final Class<T> modelClass) {
        try {
            // Failure here becomes an unchecked IllegalArgumentException, so readObject passes it
            // on in addition to IOException.
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(modelClass + " needs a public no-argument constructor", e);
        }
    }

}

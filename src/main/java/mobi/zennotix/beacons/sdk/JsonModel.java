package mobi.zennotix.beacons.sdk;

import android.util.JsonReader;

/**
 * A model that reads itself from a JSON stream and writes itself back as JSON text.
 */
public interface JsonModel {

    void constructFromJsonReader(JsonReader reader);

    String getJson();
}

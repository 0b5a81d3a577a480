package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A section's feed as the API sends it ("sections/{endpoint}"): its entries, each a JSON object
 * whose "type" names its NewsFeedItemType.
 */
public class NewsFeed {

    @SerializedName("items")
    public List<JsonObject> items;
}

package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * An embedded Twitter timeline, named by one of: a user's screen name, a collection id, a search
 * query, or a list's slug with its owner's screen name.
 */
public class TwitterEmbedContent extends ArticleContent {

    @SerializedName("screenName")
    public String screenName;

    @SerializedName("collectionId")
    public long collectionId;

    @SerializedName("query")
    public String query;

    @SerializedName("listSlug")
    public String listSlug;

    @SerializedName("listOwner")
    public String listOwner;
}

package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * An article's video on the login and comments library's player, with the comments stream of the
 * same id. The player's position is kept locally only.
 */
public class GmpContent extends ArticleContent {

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("accountId")
    public String accountId;

    public transient int position;
}

package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * An embedded Spotify item, named by its embed URL or Spotify URI.
 */
public class SpotifyContent extends ArticleContent {

    @SerializedName("url")
    public String url;
}

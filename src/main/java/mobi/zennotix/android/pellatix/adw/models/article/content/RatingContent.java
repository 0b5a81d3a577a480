package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A review's rating: the genre and title reviewed and its number of stars (0 to 5).
 */
public class RatingContent extends ArticleContent {

    @SerializedName("genre")
    public String genre;

    @SerializedName("title")
    public String title;

    @SerializedName("stars")
    public int stars;
}

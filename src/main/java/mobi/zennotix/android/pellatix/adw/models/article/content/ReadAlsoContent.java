package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A "read also" link to another article: its id, title and picture, and whether it is highlighted.
 */
public class ReadAlsoContent extends ArticleContent {

    @SerializedName("articleId")
    public String articleId;

    @SerializedName("title")
    public String title;

    @SerializedName("picture")
    public Picture picture;

    @SerializedName("highlighted")
    public boolean highlighted;
}

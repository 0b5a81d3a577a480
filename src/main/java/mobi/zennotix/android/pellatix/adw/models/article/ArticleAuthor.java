package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

/**
 * An article's author line: who wrote it and when, when it was last updated, and its credits.
 */
public class ArticleAuthor {

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("publicationDate")
    public String publicationDate;

    @SerializedName("lastUpdateDate")
    public String lastUpdateDate;

    @SerializedName("lastUpdateTime")
    public String lastUpdateTime;

    @SerializedName("credits")
    public String credits;
}

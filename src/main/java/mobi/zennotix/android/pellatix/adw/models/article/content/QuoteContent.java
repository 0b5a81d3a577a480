package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A quote (HTML text) and who said it (HTML, may be empty).
 */
public class QuoteContent extends ArticleContent {

    @SerializedName("text")
    public String text;

    @SerializedName("quotee")
    public String quotee;
}

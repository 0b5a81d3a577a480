package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A block that holds its own article components.
 */
public class SelriTiaContent extends ArticleContent {

    @SerializedName("contents")
    public List<ArticleContent> contents;
}

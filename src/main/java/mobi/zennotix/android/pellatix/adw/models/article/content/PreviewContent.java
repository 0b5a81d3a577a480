package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A preview or review of a match, with its own article components.
 */
public class PreviewContent extends ArticleContent {

    @SerializedName("contents")
    public List<ArticleContent> contents;
}

package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;

/**
 * One update of a live article: when it was posted, its icon's drawable name, its title and its
 * own content components.
 */
public class LiveUpdate extends ArticleContent {

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("iconName")
    public String iconName;

    @SerializedName("title")
    public String title;

    @SerializedName("contents")
    public List<ArticleContent> contents;
}

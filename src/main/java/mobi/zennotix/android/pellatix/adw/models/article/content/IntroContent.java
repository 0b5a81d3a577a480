package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

import be.pellatix.android.news.mobilead.R;

/**
 * The intro of an article: an optional label, shown upper-case before the text in labelColor (a
 * colour resource, kept locally), and HTML text that may hold a list.
 */
public class IntroContent extends ArticleContent {

    @SerializedName("label")
    public String label;

    @SerializedName("text")
    public String text;

    public transient int labelColor = R.color.primary;
}

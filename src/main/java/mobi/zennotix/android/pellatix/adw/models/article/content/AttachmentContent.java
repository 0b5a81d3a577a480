package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to an article (such as audio): its url, an optional mime extension that is
 * preferred over the url's own, and a caption.
 */
public class AttachmentContent extends ArticleContent {

    @SerializedName("url")
    public String url;

    @SerializedName("mimeExtension")
    public String mimeExtension;

    @SerializedName("caption")
    public String caption;
}

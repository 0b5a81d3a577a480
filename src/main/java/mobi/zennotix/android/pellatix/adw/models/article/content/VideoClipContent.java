package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.enums.VideoSource;

/**
 * A video clip in an article: where it is hosted, the video's URL, an optional embed URL shown in a
 * web view and an optional thumbnail URL.
 */
public class VideoClipContent extends ArticleContent {

    @SerializedName("source")
    public VideoSource source;

    @SerializedName("videoUrl")
    public String videoUrl;

    @SerializedName("embedUrl")
    public String embedUrl;

    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
}

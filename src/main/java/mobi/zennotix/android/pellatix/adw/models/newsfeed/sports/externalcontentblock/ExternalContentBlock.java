package mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;

/**
 * A feed card from a partner: a header with logo and title, a description, a background picture or
 * colour, and action buttons. Colours are strings such as "#FF0000".
 */
public class ExternalContentBlock extends AbstractNewsFeedItem {

    @SerializedName("logo")
    public Logo logo;

    @SerializedName("title")
    public Text title;

    @SerializedName("description")
    public Text description;

    @SerializedName("backgroundImage")
    public Picture backgroundImage;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("actions")
    public Action[] actions;

    public static class Logo {

        @SerializedName("url")
        public String url;

        @SerializedName("backgroundColor")
        public String backgroundColor;
    }

    public static class Text {

        @SerializedName("text")
        public String text;

        @SerializedName("textColor")
        public String textColor;

        @SerializedName("backgroundColor")
        public String backgroundColor;
    }
}

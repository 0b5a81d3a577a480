package mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.externalcontentblock;

import com.google.gson.annotations.SerializedName;

/**
 * A button of an external content block: its title and colours, and the link it opens.
 */
public class Action {

    @SerializedName("title")
    public String title;

    @SerializedName("textColor")
    public String textColor;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("link")
    public String link;
}

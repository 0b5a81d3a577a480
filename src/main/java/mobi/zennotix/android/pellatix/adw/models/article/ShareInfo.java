package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

/**
 * What an article shares: its title and its web address.
 */
public class ShareInfo {

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;
}

package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

/**
 * How an article is shared: what it shares (its title and address) and how often it was shared
 * through each channel.
 */
public class Share {

    @SerializedName("info")
    public ShareInfo info;

    @SerializedName("counts")
    public ShareCount[] counts;
}

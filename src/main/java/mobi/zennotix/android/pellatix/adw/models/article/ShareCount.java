package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.enums.ShareCountType;

/**
 * How often an article was shared through one channel.
 */
public class ShareCount {

    @SerializedName("type")
    public ShareCountType type;

    @SerializedName("count")
    public int count;
}

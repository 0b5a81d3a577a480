package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

/**
 * A live article's state since the reader's last load ("article/{id}/status"): whether it has new
 * updates, and how many.
 */
public class ArticleState {

    @SerializedName("hasUpdates")
    public boolean hasUpdates;

    @SerializedName("numUpdates")
    public int numUpdates;
}

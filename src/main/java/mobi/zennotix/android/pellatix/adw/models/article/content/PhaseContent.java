package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A text component: title, subheader, paragraph or the label of a live phase.
 */
public class PhaseContent extends ArticleContent {

    @SerializedName("label")
    public String label;
}

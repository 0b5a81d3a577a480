package mobi.zennotix.android.pellatix.adw.models.article.content;

import com.google.gson.annotations.SerializedName;

/**
 * A table: an optional HTML header text, header cells, row headers and the rows' cells.
 */
public class TableContent extends ArticleContent {

    @SerializedName("headerText")
    public String headerText;

    @SerializedName("headerCells")
    public String[] headerCells = new String[0];

    @SerializedName("rowHeaders")
    public String[] rowHeaders = new String[0];

    @SerializedName("rows")
    public String[][] rows = new String[0][];
}

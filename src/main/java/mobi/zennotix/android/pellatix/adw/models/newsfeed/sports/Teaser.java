package mobi.zennotix.android.pellatix.adw.models.newsfeed.sports;

import com.google.gson.annotations.SerializedName;

/**
 * A live match teaser: the two teams, the score, the match time and, while the match is ongoing,
 * its updates.
 */
public class Teaser {

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("score")
    public String score;

    @SerializedName("tiebreaker")
    public String tiebreaker;

    @SerializedName("ongoing")
    public boolean ongoing;

    @SerializedName("detailUrl")
    public String detailUrl;

    /** Its place among its row's teasers, set by the row's adapter (not in the JSON). */
    public transient int index;

    @SerializedName("home")
    public Team home;

    @SerializedName("visitor")
    public Team visitor;

    /** One side of the match. */
    public static class Team {

        @SerializedName("name")
        public String name;

        @SerializedName("logoUrl")
        public String logoUrl;

        @SerializedName("scoredLast")
        public boolean scoredLast;

        @SerializedName("hasShootout")
        public boolean hasShootout;
    }
}

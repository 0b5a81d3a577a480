/*
 * Gson model of a feed row: the JSON "entries" array becomes the list of Teaser objects, kept in
 * array order.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.sports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;

/**
 * A feed row of live match teasers.
 */
public class EvnoTix extends AbstractNewsFeedItem {

    @SerializedName("entries")
    public List<Teaser> entries;
}

/*
 * Abstract base for feed items made of several articles, kept in articleList, which is filled from
 * JSON and exposed through getArticles.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;

public abstract class GroupItem extends AbstractNewsFeedItem {

    @SerializedName("articleList") protected SingleItem[] articleList;

    public GroupItem() {

        super();
    }

    public final SingleItem[] getArticles() {

        // Returns the array itself, so changes made through it affect this item.
        return articleList;
    }
}

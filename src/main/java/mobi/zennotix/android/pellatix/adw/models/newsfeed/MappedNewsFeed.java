/*
 * Bundles the laid-out feed list with the article sources for the header, footer and side and for
 * specific list positions, plus polls and tags, and parcels all of it together. Items are reached
 * by index through getItem, which returns null instead of throwing when the index is outside the
 * list. writeToParcel and the Parcel constructor handle the seven fields in the same order, so a
 * change to one must be made to the other.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

/**
 * The actual newsfeed list that will be displayed
 */
public class MappedNewsFeed implements Parcelable {

    public final List<AbstractNewsFeedItem> items;
    public final ArticleSource[] headerSources;
    public final ArticleSource[] footerSources;
    public final SparseArray<ArticleSource[]> sourcesByPosition;
    public final ArticleSource[] sideSources;
    public final List<Poll> polls;
    public final List<String> tags;

    public MappedNewsFeed(List<AbstractNewsFeedItem> items,
                          ArticleSource[] headerSources,
                          ArticleSource[] footerSources,
                          SparseArray<ArticleSource[]> sourcesByPosition,
                          ArticleSource[] sideSources,
                          List<Poll> polls,
                          List<String> tags) {

        this.items = items;
        this.headerSources = headerSources;
        this.footerSources = footerSources;
        this.sourcesByPosition = sourcesByPosition;
        this.sideSources = sideSources;

        this.polls = polls;
        this.tags = tags;
    }

    public final boolean isValidIndex(int index) {
        // True only for indexes from 0 up to size minus one; with three items, -1 and 3 are
        // rejected and 2 is accepted.
        return !(index < 0 || index >= items.size());
    }

    @Nullable
    public final AbstractNewsFeedItem getItem(int index) {
        return isValidIndex(index) ? items.get(index) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its type, so every item subclass must itself
        // be Parcelable with a CREATOR to be read back.
        dest.writeList(this.items);
        dest.writeTypedArray(this.headerSources, flags);
        dest.writeTypedArray(this.footerSources, flags);
        // Each value is an ArticleSource array written through the generic value path, not as a
        // typed array.
        dest.writeSparseArray(this.sourcesByPosition);
        dest.writeTypedArray(this.sideSources, flags);
        dest.writeList(this.polls);
        dest.writeList(this.tags);
    }

    public MappedNewsFeed(Parcel in) {
        // The lists are created empty and filled in place, so a null list written by writeList
        // comes back as an empty list, not as null.
        this.items = new ArrayList<AbstractNewsFeedItem>();
        in.readList(this.items, AbstractNewsFeedItem.class.getClassLoader());
        this.headerSources = in.createTypedArray(ArticleSource.CREATOR);
        this.footerSources = in.createTypedArray(ArticleSource.CREATOR);
        this.sourcesByPosition = in.readSparseArray(ArticleSource[].class.getClassLoader());
        this.sideSources = in.createTypedArray(ArticleSource.CREATOR);
        this.polls = new ArrayList<Poll>();
        in.readList(this.polls, Poll.class.getClassLoader());
        this.tags = new ArrayList<>();
        in.readList(this.tags, String.class.getClassLoader());
    }

    public static final Parcelable.Creator<MappedNewsFeed> CREATOR = new Parcelable.Creator<MappedNewsFeed>() {
        public MappedNewsFeed createFromParcel(Parcel source) {
            return new MappedNewsFeed(source);
        }

        public MappedNewsFeed[] newArray(int size) {
            return new MappedNewsFeed[size];
        }
    };
}

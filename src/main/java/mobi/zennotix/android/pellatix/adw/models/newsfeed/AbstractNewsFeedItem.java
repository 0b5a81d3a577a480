/*
 * Base for news feed items, holding display state that the app sets at runtime. Every field is
 * transient and writeToParcel writes nothing, so subclasses append their own data and restore
 * fields such as itemType in their parcel constructors.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.enums.NewsFeedItemType;

public abstract class AbstractNewsFeedItem implements Parcelable {

    public transient NewsFeedItemType itemType;
    public transient int columnSpan;
    public transient int spanCount;
    public transient int timestamp;
    public transient int rowSpan;
    public transient int sortOrder;
    public transient boolean visible;
    public transient String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AbstractNewsFeedItem() {
    }

    public AbstractNewsFeedItem(byte marker) {
    }
}

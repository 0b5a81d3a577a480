/*
 * A feed entry that carries a single Poll and has no JSON names of its own. writeToParcel writes
 * the base item's data first and then the poll. The parcel constructor calls the superclass's byte
 * constructor before reading the poll.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.container;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.AbstractNewsFeedItem;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

public class PollContainer extends AbstractNewsFeedItem implements Parcelable {

    public Poll poll;

    public PollContainer() {

    }

    // Parcelable stuff
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeParcelable(poll, flags);
    }

    public PollContainer(Parcel in) {

        super((byte) 0);

        // The class loader lets readParcelable find Poll's CREATOR; a poll written as null reads
        // back as null.
        poll = in.readParcelable(Poll.class.getClassLoader());
    }

    public static final Creator<PollContainer> CREATOR = new Creator<PollContainer>() {
        @Override
        public PollContainer createFromParcel(Parcel source) {

            return new PollContainer(source);
        }

        @Override
        public PollContainer[] newArray(int size) {

            return new PollContainer[size];
        }
    };
}

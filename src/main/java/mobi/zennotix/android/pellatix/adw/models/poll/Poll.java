package mobi.zennotix.android.pellatix.adw.models.poll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A poll: its question, its answers and the total number of votes. The reader's own vote
 * (voteId) and the poll's position in its list (pollIndex) are kept locally only.
 */
public class Poll implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("options")
    public Option[] options;

    @SerializedName("totalVotes")
    public String totalVotes;

    @SerializedName("votingEnabled")
    public boolean votingEnabled;

    public transient String voteId;

    public transient boolean hasVoteId;

    public transient int pollIndex;

    /** Whether the poll shows its results rather than its options; set by PollUtils. */
    public transient boolean showResults;

    public Poll() {
    }

    /** The answer the reader picked, before the vote is sent. */
    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    /**
     * Marks the answer the reader voted for among the options, and whether the reader has voted:
     * a vote id that names one of the options.
     */
    public void updateVoteState() {
        hasVoteId = false;
        if (options != null) {
            for (Option option : options) {
                option.selected = voteId != null && voteId.equals(option.value);
                hasVoteId |= option.selected;
            }
        }
    }

    protected Poll(Parcel in) {
        id = in.readString();
        title = in.readString();
        options = in.createTypedArray(Option.CREATOR);
        totalVotes = in.readString();
        votingEnabled = in.readByte() != 0;
        voteId = in.readString();
        hasVoteId = in.readByte() != 0;
        pollIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedArray(options, flags);
        dest.writeString(totalVotes);
        dest.writeByte((byte) (votingEnabled ? 1 : 0));
        dest.writeString(voteId);
        dest.writeByte((byte) (hasVoteId ? 1 : 0));
        dest.writeInt(pollIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel in) {
            return new Poll(in);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
}

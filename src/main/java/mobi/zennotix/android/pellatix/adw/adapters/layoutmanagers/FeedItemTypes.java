package mobi.zennotix.android.pellatix.adw.adapters.layoutmanagers;

/**
 * What FeedLayoutManager asks of the feed's adapter about each item by position: its group type
 * (2 lays it out alone, full width), its size type (two items of size 1 share a row; 2 is the tall
 * item of a group of three), its side in its group, and whether it measures its own height.
 */
public interface FeedItemTypes {

    int getGroupType(int position);

    int getSizeType(int position);

    Alignment getAlignment(int position);

    boolean hasOwnHeight(int position);
}

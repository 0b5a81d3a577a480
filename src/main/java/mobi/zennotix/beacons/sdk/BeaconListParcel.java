/*
 * Wraps a beacon list as a Parcelable so it can ride in a Bundle or Intent. writeToParcel writes
 * it as a typed list, and CREATOR reads it back in the same order, with Beacon.CREATOR rebuilding
 * each element.
 */
package mobi.zennotix.beacons.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.beacons.ibeaconscanner.Beacon;

/**
 * A list of beacons that travels in a Bundle.
 */
public class BeaconListParcel implements Parcelable {

    public static final Creator<BeaconListParcel> CREATOR = new Creator<BeaconListParcel>() {
        @Override
        public BeaconListParcel createFromParcel(final Parcel source) {
            return new BeaconListParcel(source.createTypedArrayList(Beacon.CREATOR));
        }

        @Override
        public BeaconListParcel[] newArray(final int size) {
            return new BeaconListParcel[size];
        }
    };

    public final List<Beacon> beacons;

    public BeaconListParcel(final List<Beacon> beacons) {
        // Copies the list, so later changes to the caller's list don't reach the parcel.
        this.beacons = new ArrayList<>(beacons);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(beacons);
    }
}

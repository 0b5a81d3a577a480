/*
 * Represents a beacon identity as a UUID plus major and minor numbers, which equals and hashCode
 * compare together. Instances come only from BeaconBuilder.build(), which rejects a missing UUID
 * and any major or minor outside 0 to 0xFFFF. Parcelling writes the UUID as a string followed by
 * major and minor. CREATOR reads them back in that order and rebuilds through the builder, so
 * parcelled data is validated again.
 */
package mobi.zennotix.android.beacons.ibeaconscanner;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.security.InvalidParameterException;
import java.util.Objects;
import java.util.UUID;

import mobi.zennotix.android.beacons.ibeaconscanner.exceptions.InvalidMajorException;
import mobi.zennotix.android.beacons.ibeaconscanner.exceptions.InvalidMinorException;
import mobi.zennotix.android.beacons.ibeaconscanner.exceptions.MissingUuidException;
import mobi.zennotix.android.beacons.ibeaconscanner.interfaces.BeaconData;

@TargetApi(19)
public final class Beacon implements Parcelable, BeaconData {
    private Beacon() {
    }

    private Beacon(BeaconBuilder builder) {
        uuid = builder.uuid;
        major = builder.major;
        minor = builder.minor;
    }

    /**
     * Routing through build() means a parcel carrying an out-of-range major or minor throws one of
     * the invalid-parameter exceptions instead of yielding a Beacon.
     */
    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel source) {
            BeaconBuilder beaconBuilder = Beacon.builder()
                    .setUuid(source.readString());
            beaconBuilder.major = source.readInt();
            beaconBuilder.minor = source.readInt();
            return beaconBuilder.build();
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };

    public UUID uuid;
    public int major;
    public int minor;

    @Override
    @NonNull
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid.toString());
        dest.writeInt(major);
        dest.writeInt(minor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, major, minor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Beacon beacon = (Beacon) o;

        // Dereferences uuid directly, relying on build() having rejected a null UUID.
        if (!uuid.equals(beacon.uuid)) return false;
        if (major != beacon.major) return false;
        return minor == beacon.minor;

    }

    public static BeaconBuilder builder() {
        return new BeaconBuilder();
    }

    public static final class BeaconBuilder {
        private BeaconBuilder() {
        }

        /**
         * Package-private and set only through setUuid, which parses with UUID.fromString and so
         * throws IllegalArgumentException for a malformed string.
         */
        UUID uuid;
        public int major;
        public int minor;

        public BeaconBuilder setUuid(@NonNull String uuid) throws IllegalArgumentException {
            this.uuid = UUID.fromString(uuid);
            return this;
        }

        public Beacon build() throws InvalidParameterException {
            if (uuid == null) {
                throw new MissingUuidException();
            }
            // The range 0 to 0xFFFF is 0 to 65535: a major of 65535 passes and 65536 throws. A
            // major or minor that is never set stays 0 and passes.
            if (major < 0 || major > 0xFFFF) {
                throw new InvalidMajorException();
            }
            if (minor < 0 || minor > 0xFFFF) {
                throw new InvalidMinorException();
            }
            return new Beacon(this);
        }
    }
}

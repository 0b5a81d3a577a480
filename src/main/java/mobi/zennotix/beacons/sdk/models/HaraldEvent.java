/*
 * A parcelable record of a beacon event: its type (enter or exit) plus the beacon's uuid, major,
 * minor and optional venue code, read from a HaraldBeacon at construction. The private constructor
 * rebuilds the record from a Parcel in the same order that writeToParcel writes it. The type enum
 * travels as a Serializable, and the uuid and venue code travel as strings.
 */
package mobi.zennotix.beacons.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;

/**
 * Wrapper class to hide library specifics from the immediate SDK consumer
 */

public class HaraldEvent implements Parcelable {
  public static final Creator<HaraldEvent> CREATOR = new Creator<HaraldEvent>() {
    public HaraldEvent createFromParcel(final Parcel in) {
      return new HaraldEvent(in);
    }

    public HaraldEvent[] newArray(final int size) {
      return new HaraldEvent[size];
    }
  };
  private final HaraldEventType type;
  private final String uuid;
  private final int major;
  private final int minor;
  /**
   * Not final because it is only set when the beacon has a venue; otherwise it stays null and
   * getVenueCode returns null.
   */
  private String venueCode;

  public HaraldEvent(final HaraldEventType type, final HaraldBeacon beacon) {
    this.type = type;
    uuid = beacon.getUuid();
    major = beacon.getMajor();
    minor = beacon.getMinor();

    if (beacon.getVenue() != null) {
      venueCode = beacon.getVenue().getCode();
    }
  }

  /**
   * Must mirror the write order in writeToParcel; venueCode may come back null when it was written
   * as null.
   */
  private HaraldEvent(final Parcel in) {
    type = (HaraldEventType) in.readSerializable();
    uuid = in.readString();
    major = in.readInt();
    minor = in.readInt();
    venueCode = in.readString();
  }

  public HaraldEventType getType() {
    return type;
  }

  public String getUuid() {
    return uuid;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  @Nullable
  public String getVenueCode() {
    return venueCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeSerializable(type);
    dest.writeString(uuid);
    dest.writeInt(major);
    dest.writeInt(minor);
    dest.writeString(venueCode);
  }

  public enum HaraldEventType {
    ENTER, EXIT
  }
}

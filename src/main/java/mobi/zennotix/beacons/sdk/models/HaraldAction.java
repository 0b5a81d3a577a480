/*
 * A parcelable copy of an action's notification text, alert text and optional URL. The public
 * constructor reads these from an Action and parses its URL. The private constructor rebuilds the
 * object from a Parcel in the same field order that writeToParcel writes them, with the URL
 * written as a Serializable.
 */
package mobi.zennotix.beacons.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.util.Log;

/**
 * Container for the information of a received (future) notification.
 */
public class HaraldAction implements Parcelable {
  public static final Creator<HaraldAction> CREATOR = new Creator<HaraldAction>() {
    public HaraldAction createFromParcel(final Parcel in) {
      return new HaraldAction(in);
    }

    public HaraldAction[] newArray(final int size) {
      return new HaraldAction[size];
    }
  };
  private static final String TAG = "Harald-" + HaraldAction.class.getSimpleName();
  private final String notification;
  private final String alert;
  private URL url;

  public HaraldAction(final Action action) {
    notification = action.getNotification();
    alert = action.getAlert();

    // A malformed URL string is only logged, so url stays null and hasUrl returns false.
    if (action.hasUrl()) {
      try {
        url = new URL(action.getUrl());
      } catch (MalformedURLException ex) {
        Log.e(TAG, "MalformedUrlException with url: " + action.getUrl());
      }
    }
  }

  /**
   * The read order must match writeToParcel exactly, or the fields are filled with the wrong
   * values.
   */
  private HaraldAction(final Parcel in) {
    notification = in.readString();
    alert = in.readString();
    url = (URL) in.readSerializable();
  }

  public String getNotification() {
    return notification;
  }

  public String getAlert() {
    return alert;
  }

  public URL getUrl() {
    return url;
  }

  /**
   * True only when a URL parsed successfully and its text form is not empty.
   */
  public boolean hasUrl() {
    return url != null && !TextUtils.isEmpty(url.toString());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(notification);
    dest.writeString(alert);
    dest.writeSerializable(url);
  }
}

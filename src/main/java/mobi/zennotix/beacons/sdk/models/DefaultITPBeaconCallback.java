/*
 * A permissive callback: every should* check returns true, metaDataForAction returns null and
 * status changes are ignored. With it, every event passes the shouldLogAction filter in
 * BeaconLogger.logEvent.
 */
package mobi.zennotix.beacons.sdk.models;

import android.content.Context;

import java.util.Map;

import mobi.zennotix.beacons.sdk.ITPBeaconCallback;
import mobi.zennotix.beacons.sdk.Status;

/**
 * By default all should* callbacks return true (allow)
 */
public class DefaultITPBeaconCallback implements ITPBeaconCallback {
  @Override
  public boolean shouldPresentAction(Context context, HaraldAction action, HaraldEvent event) {
    return true;
  }

  @Override
  public boolean shouldLogAction(Context context, HaraldAction action, HaraldEvent event) {
    return true;
  }

  @Override
  public boolean shouldOpenURL(Context context, HaraldAction action, HaraldEvent event) {
    return true;
  }

  @Override
  public Map<String, Object> metaDataForAction(Context context, HaraldAction action, HaraldEvent event) {
    return null;
  }

  @Override
  public void didDetermineStatus(Context context, Status status) {

  }
}

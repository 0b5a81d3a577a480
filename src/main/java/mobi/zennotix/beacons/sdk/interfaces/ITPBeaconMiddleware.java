package mobi.zennotix.beacons.sdk.interfaces;

import android.content.Context;

import mobi.zennotix.beacons.sdk.api.models.Action;
import mobi.zennotix.beacons.sdk.api.models.Campaign;
import mobi.zennotix.beacons.sdk.api.models.HaraldBeacon;
import mobi.zennotix.beacons.sdk.models.ActionValidationResult;

/**
 *  These callbacks will be passed actions from the campaign which hits the Harald backend
 *  This is an action broker from the backend towards your application
 */
public interface ITPBeaconMiddleware {
  /**
   * if the app wants to do something additional when a beacon is found, it can be done in this method
   *
   * @param context context object
   * @param beacon found beacon
   */
  void didEnterBeaconRange(Context context, HaraldBeacon beacon);

  /**
   * If the app wants to do something additional when an action is triggered, it can be done in this method
   *
   * @param context context object
   * @param campaign Campaign the action belongs to
   * @param action action that would be triggered
   * @param beacon beacon that triggered the action
   * @param actionValidationResult the validation result of the action, may be useful information if one of them evaluated as false, but the action still needs to be triggered
   * @return indicate whether the action needs to be triggered or not
   */
  boolean shouldTriggerAction(Context context, Campaign campaign, Action action, HaraldBeacon beacon, ActionValidationResult actionValidationResult);

  /**
   * if the app wants to do something additional when a beacon disappears, it can be done in this method
   *
   * @param context context object
   * @param beacon beacon that triggered the exit event
   */
  void didExitBeaconRange(Context context, HaraldBeacon beacon);
}

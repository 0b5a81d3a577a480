package mobi.zennotix.beacons.sdk;

import android.content.Context;

import java.util.Map;

import mobi.zennotix.beacons.sdk.models.HaraldAction;
import mobi.zennotix.beacons.sdk.models.HaraldEvent;

/**
 * Implemented by the host app and registered through ITPBeacon.setCallbacks; a
 * DefaultITPBeaconCallback is used when none is set. didDetermineStatus receives the outcome of
 * each start attempt and of failed init checks. Its context is null when start() was given none.
 */
public interface ITPBeaconCallback {

    /**
     * The didDetermineStatus callback
     *
     * @param context the current context
     * @param status  specifies if or which error occurred during the start attempt of the sdk
     */
    void didDetermineStatus(Context context, Status status);

    /**
     * The shouldPresentAction callback
     *
     * @return true if the sdk should present the action, false will prevent the sdk from executing the action.
     */
    boolean shouldPresentAction(Context context, HaraldAction action, HaraldEvent event);

    /**
     * The shouldOpenURL callback
     *
     * @return true if the sdk is able to open the url, false will prevent the sdk from opening the url
     */
    boolean shouldOpenURL(Context context, HaraldAction action, HaraldEvent event);

    /**
     * The shouldLogAction callback
     *
     * @return true if the sdk is able to log the action for analytics purposes, false will prevent the sdk from logging the action
     */
    boolean shouldLogAction(Context context, HaraldAction action, HaraldEvent event);

    /**
     * The metaDataForAction callback method.
     *
     * @param context the current context
     * @param action  the current action that is processed
     * @param event   the current event that is processed
     * @return a map containing key, value pairs with extra information for the action
     */
    Map<String, Object> metaDataForAction(Context context, HaraldAction action, HaraldEvent event);
}

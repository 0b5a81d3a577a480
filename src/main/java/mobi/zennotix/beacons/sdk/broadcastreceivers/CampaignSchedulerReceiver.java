/*
 * Handles campaign schedule broadcasts. It reads the campaign id from "CAMPAIGN_ID" and an int
 * "TYPE" telling start from end, which is 0 when absent. It first starts the SDK configuration
 * with the receiving context, then passes the event and that configuration to
 * BeaconServiceManager.handleCampaignSchedule.
 */
package mobi.zennotix.beacons.sdk.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.zennotix.beacons.sdk.BeaconServiceManager;
import mobi.zennotix.beacons.sdk.ITPBeacon;
import mobi.zennotix.beacons.sdk.util.Log;

public class CampaignSchedulerReceiver extends BroadcastReceiver {
    private static final String LOG_TAG ="Harald-" + CampaignSchedulerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String campaignId = intent.getStringExtra("CAMPAIGN_ID");
        int startOrEnd = intent.getIntExtra("TYPE", 0);

        Log.v(LOG_TAG, "Campaign schedule event received for " + campaignId);

        ITPBeacon.getConfiguration().start(context);

        BeaconServiceManager.getInstance().handleCampaignSchedule(context, ITPBeacon.getConfiguration(), campaignId,
                startOrEnd);
    }
}

package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSPluginFragment;

/**
 * Stand-in for Gigya's GSPluginListener (Gigya is not served): a web plugin's load, events and
 * errors.
 */
public interface GSPluginListener {

    void onLoad(GSPluginFragment pluginFragment, GSObject eventObj);

    void onEvent(GSPluginFragment pluginFragment, GSObject eventObj);

    void onError(GSPluginFragment pluginFragment, GSObject eventObj);
}

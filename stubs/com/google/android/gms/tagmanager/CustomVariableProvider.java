// Stand-in for Google Tag Manager's custom-variable interface (play-services-tagmanager, not
// served): a tag container asks such a class for a value by its class name. No container runs
// here, so nothing asks.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {
    String getValue(Map<String, Object> parameters);
}

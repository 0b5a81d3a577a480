// Stand-in for Google Tag Manager's custom-tag interface (play-services-tagmanager, not served): a tag
// container fires such a class by its class name with the tag's values. No container runs here, so
// nothing fires it.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> parameters);
}

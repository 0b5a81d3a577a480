/*
 * Gson reads the strings "facebook-login" and "search" as these constants.
 */
package mobi.zennotix.android.pellatix.adw.enums;

import com.google.gson.annotations.SerializedName;

public enum DisabledFeature {
    @SerializedName("facebook-login")
    FACEBOOK,
    @SerializedName("search")
    SEARCH;
}

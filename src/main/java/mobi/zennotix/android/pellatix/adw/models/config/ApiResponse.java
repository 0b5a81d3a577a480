package mobi.zennotix.android.pellatix.adw.models.config;

import com.google.gson.annotations.SerializedName;

import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature;
import mobi.zennotix.android.pellatix.adw.enums.UpdatePriority;

/**
 * The app's configuration ("config"): the lowest app version that is still served, how urgent an
 * update to it is, and the features that are switched off.
 */
public class ApiResponse {

    @SerializedName("minimumVersion")
    public String minimumVersion;

    @SerializedName("updatePriority")
    public UpdatePriority updatePriority;

    @SerializedName("disabledFeatures")
    public DisabledFeature[] disabledFeatures;
}

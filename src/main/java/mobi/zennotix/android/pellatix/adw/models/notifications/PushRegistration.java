package mobi.zennotix.android.pellatix.adw.models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * A device's push registration ("notifications/register"): its push token, and whether it gets
 * pushes (false unregisters it).
 */
public class PushRegistration {

    @SerializedName("token")
    public String token;

    @SerializedName("enabled")
    public boolean enabled;
}

package mobi.zennotix.android.pellatix.adw.models.push;

import com.google.gson.annotations.SerializedName;

/**
 * The push server's answer to a (un)registration: what was done, for example "registered".
 */
public class PushRegistrationResult {

    @SerializedName("result")
    public String result;
}

package be.pellatix.advertising.userprofile.base;

import android.content.Context;
import java.util.Map;

/**
 * The user ids that a user-profile service knows, by id type.
 */
public interface IdManager {

    Map<String, String> getUserIds();

    void setExternalUserIds(Map<String, String> externalUserIds, Context context);
}

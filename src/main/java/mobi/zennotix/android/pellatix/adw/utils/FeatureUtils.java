/*
 * Turns the disabled features stored in AppPreferences into the names carried by each enum
 * constant's SerializedName annotation, gathered in a set; a null stored array gives an empty set.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature;

/**
 * The app's disabled features as the login and comments library names them (their JSON names,
 * such as "facebook-login").
 */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    public static Set<String> getDisabledFeatures(final Context context) {
        final Set<String> names = new HashSet<>();
        final DisabledFeature[] features = AppPreferences.getDisabledFeatures(context);
        if (features != null) {
            for (final DisabledFeature feature : features) {
                // Null entries are skipped rather than added.
                if (feature == null) continue;
                try {
                    // Each enum constant is a public static field of the same name, so reflection
                    // reaches its annotation; two constants with one name give one entry.
                    names.add(DisabledFeature.class.getField(feature.name()).getAnnotation(SerializedName.class).value());
                } catch (NoSuchFieldException e) {
                    names.add(feature.name());
                }
            }
        }
        return names;
    }
}

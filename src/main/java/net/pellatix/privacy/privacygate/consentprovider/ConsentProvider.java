package net.pellatix.privacy.privacygate.consentprovider;

import java.util.Map;

/**
 * The stored consent as the tracking, user-profile and ad SDKs read it: the consent per tracking
 * category and the custom permissions granted.
 */
public interface ConsentProvider {

    Map<String, Boolean> getTrackingConsents();

    boolean hasCustomPermission(String permission);
}

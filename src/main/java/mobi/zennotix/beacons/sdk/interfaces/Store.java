package mobi.zennotix.beacons.sdk.interfaces;

/**
 * This interface outlines the methods needed for a Storage object that is used inside the SDK
 */
public interface Store {
  /**
   * Read-only lookups by key; this interface defines no writes.
   */
  boolean getBooleanForKey(String key);
  int getIntForKey(String key);
  String getStringForKey(String key);
}

package mobi.zennotix.android.pellatix.adw.models.preferences;

/**
 * The news and sport push flags as an earlier version of the app stored them; null where it
 * stored none.
 */
public class SettingsFlags {
    public Boolean news;
    public Boolean sport;
}

package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told when the user asks to log in or out from the profile row.
 */
public interface ProfileActionListener {

    void onLoginClicked();

    void onLogoutClicked();
}

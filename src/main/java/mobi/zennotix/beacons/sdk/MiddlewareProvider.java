package mobi.zennotix.beacons.sdk;

import android.content.Context;

import mobi.zennotix.beacons.sdk.interfaces.ITPBeaconMiddleware;

/**
 * The app's middleware: its Application, when that implements {@link ITPBeaconMiddleware}.
 */
public final class MiddlewareProvider {

    private MiddlewareProvider() {
    }

    public static ITPBeaconMiddleware getMiddleware(final Context context) {
        final Context application = context.getApplicationContext();
        return application instanceof ITPBeaconMiddleware ? (ITPBeaconMiddleware) application : null;
    }
}

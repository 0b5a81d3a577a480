package mobi.zennotix.android.pellatix.adw.utils;

import android.animation.AnimatorListenerAdapter;

/**
 * The listener of a show animation: the view stays visible when it ends. Set on a view's animator,
 * it takes the place of a ViewHideListener left there by an earlier fade-out.
 */
public class ViewShowListener extends AnimatorListenerAdapter {
}

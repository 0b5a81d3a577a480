/*
 * Sets a listened-to view's visibility to GONE when its animator finishes, so a faded-out view
 * stops taking layout space.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view (GONE) once its fade-out animation ends.
 */
public class ViewHideListener extends AnimatorListenerAdapter {

    private final View view;

    public ViewHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls this after a cancel as well.
        view.setVisibility(View.GONE);
    }
}

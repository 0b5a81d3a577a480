package mobi.zennotix.android.pellatix.adw.utils;

import android.view.View;

/**
 * Small view animations of the region selector.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Scales the view from its given scale up to 1 (show) or down to 0, and leaves it with the
     * given visibility once the animation ends.
     */
    public static void animateScale(final View view, boolean show, float fromScale, final int endVisibility) {
        float toScale = show ? 1f : 0f;
        view.animate().cancel();
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .scaleX(toScale)
                .scaleY(toScale)
                .setDuration(view.getResources().getInteger(be.pellatix.android.news.mobilead.R.integer.scale_animation_duration))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(endVisibility);
                    }
                })
                .start();
    }

    /** The view's current scale; a hidden view counts as scaled to 0. */
    public static float getCurrentScale(View view) {
        return view.getVisibility() == View.VISIBLE ? view.getScaleX() : 0f;
    }
}

package mobi.zennotix.android.common.app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts a fragment of the given class, with its arguments and tag, into an activity's container,
 * unless the activity already holds one under that tag (after a restart).
 */
public class FragmentLauncher {

    private final FragmentActivity activity;
    public int containerId = android.R.id.content;
    public Class<? extends Fragment> fragmentClass;
    public Bundle arguments;
    public String tag;

    private FragmentLauncher(final FragmentActivity activity) {
        this.activity = activity;
    }

    public static FragmentLauncher create(final FragmentActivity activity) {
        return new FragmentLauncher(activity);
    }

    public static FragmentLauncher from(final FragmentActivity activity) {
        return create(activity);
    }

    /**
     * Throws IllegalStateException when the fragment can't be made or the activity's state was
     * already saved.
     */
    public Fragment launch() {
        final String fragmentTag = tag != null ? tag : fragmentClass.getName();
        final Fragment existing = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existing != null) {
            return existing;
        }
        final Fragment fragment;
        try {
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + fragmentClass.getName(), e);
        }
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, fragmentTag).commit();
        return fragment;
    }
}

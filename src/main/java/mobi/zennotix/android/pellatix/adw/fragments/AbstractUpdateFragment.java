package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments that show content which the app updates.
 */
public abstract class AbstractUpdateFragment extends Fragment {
}

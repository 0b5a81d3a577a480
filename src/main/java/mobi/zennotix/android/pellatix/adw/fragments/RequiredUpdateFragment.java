/*
 * Shows the required-update screen: it inflates its own layout, binds it with ButterKnife, sets
 * the description from a string resource and opens the Play Store when the button is tapped.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.utils.PlayStoreUtils;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.utils.ResourceUtils;

public class RequiredUpdateFragment extends AbstractUpdateFragment {
    @BindView(R.id.textview_forcedupdate_description)
    TextView textViewDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_requiredupdate, container, false);
        // Binding must come before the setText below, since textViewDescription stays null until
        // then.
        ButterKnife.bind(this, rootView);

        textViewDescription.setText(ResourceUtils.getString(rootView.getContext(), R.string.required_update_message));
        return rootView;
    }

    @OnClick(R.id.button_play_store)
    void onPlayStoreLinkClicked(View view) {
        // Uses the clicked view's context rather than the fragment's.
        PlayStoreUtils.openPlayStore(view.getContext());
    }
}

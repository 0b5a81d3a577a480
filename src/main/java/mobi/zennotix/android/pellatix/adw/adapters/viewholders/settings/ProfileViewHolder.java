/*
 * Shows a settings row with the signed-in user's picture, name and e-mail, or, with no profile, an
 * intro text and a login button. bind switches the row between these two states depending on
 * whether the UserProfile is null, and records the result in hasProfile. A button click reads
 * hasProfile to choose between logout and login, but only reaches the listener when one was given
 * and the device has a connection. recycle releases the profile image when the holder is reused.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import mobi.zennotix.android.common.utils.DeviceUtils;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BindableViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ProfileActionListener;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.transformations.ProfileImageTransformation;
import mobi.zennotix.pellatix.gmp.model.UserProfile;

public class ProfileViewHolder extends BindableViewHolder<UserProfile> {
    @BindView(R.id.textview_profile_intro)
    TextView textViewIntro;
    @BindView(R.id.imageview_profile)
    ImageView imageViewProfile;
    @BindView(R.id.textview_name)
    TextView textViewName;
    @BindView(R.id.textview_email)
    TextView textViewEmail;
    @BindView(R.id.button_profile)
    Button buttonProfile;

    /**
     * Set on every bind, so it always reflects the last bound data; the click handler relies on it
     * to decide logout versus login.
     */
    private boolean hasProfile;

    @Nullable
    private final ProfileActionListener listener;

    public ProfileViewHolder(final View itemView, @Nullable final ProfileActionListener listener) {
        super(itemView);
        this.listener = listener;
        // Fills the @BindView fields and hooks the click method; this has to happen before bind,
        // which uses those fields.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(@Nullable final UserProfile data) {
        hasProfile = data != null;

        textViewIntro.setVisibility(hasProfile ? View.GONE : View.VISIBLE);
        imageViewProfile.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
        textViewName.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
        textViewEmail.setVisibility(hasProfile ? View.VISIBLE : View.GONE);
        buttonProfile.setText(hasProfile ? R.string.logout : R.string.login);

        if (hasProfile) {
            assert data != null;
            // Java string concatenation turns a null part into the text "null", so "Ann" with a
            // null last name shows "Ann null".
            final String name = data.firstName + " " + data.lastName;
            textViewName.setText(name);
            textViewEmail.setText(data.email);
        }

        // A null or empty imageUrl skips the load; otherwise icon_profile shows while loading and
        // again if the load fails.
        if (data != null && !TextUtils.isEmpty(data.imageUrl)) {
            imageLoader.requests.load(data.imageUrl)
                .transform(new ProfileImageTransformation(imageViewProfile.getContext()))
                .placeholder(R.drawable.icon_profile)
                .error(R.drawable.icon_profile)
                .into(imageViewProfile);
        } else {
            // Setting the icon explicitly keeps a picture from an earlier bound profile from
            // staying in the reused view.
            final Drawable drawable = ContextCompat.getDrawable(imageViewProfile.getContext(),
                    R.drawable.icon_profile);
            imageViewProfile.setImageDrawable(drawable);
        }
    }

    @OnClick(R.id.button_profile)
    void onProfileButtonClicked() {
        if (listener != null) {
            if (DeviceUtils.hasInternetConnection(buttonProfile.getContext())) {
                if (hasProfile) {
                    // Rebinding with null first switches the row to its logged-out look at once
                    // and clears hasProfile, so the next click asks for login instead of logout.
                    bind(null);
                    listener.onLogoutClicked();
                } else {
                    listener.onLoginClicked();
                }
            } else {
                Toast.makeText(buttonProfile.getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void recycle() {
        ImageUtils.ImageLoader.clear(imageViewProfile);
    }
}

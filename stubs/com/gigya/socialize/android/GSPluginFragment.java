package com.gigya.socialize.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSPluginListener;

/**
 * Stand-in for Gigya's GSPluginFragment (its hosted comments plugin is a service that is not
 * served): shows that the plugin is unavailable and reports error 500001 to its listener.
 */
public class GSPluginFragment extends Fragment {

    private GSPluginListener listener;
    private String plugin;

    public static GSPluginFragment newInstance(final String plugin, final GSObject params) {
        final GSPluginFragment fragment = new GSPluginFragment();
        fragment.plugin = plugin;
        return fragment;
    }

    public void setPluginListener(final GSPluginListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Comments are not available");
        return text;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            final GSObject error = new GSObject();
            error.put("errorCode", GSAPI.ERROR_SERVICE_UNAVAILABLE);
            error.put("plugin", plugin);
            listener.onError(this, error);
        }
    }
}

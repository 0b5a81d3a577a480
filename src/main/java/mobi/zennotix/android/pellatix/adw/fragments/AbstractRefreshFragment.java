/*
 * Wraps the recycler state fragment in a pull-to-refresh layout. A swipe calls onRefresh, which
 * runs the subclass's fetchData and then loads again only when a connection exists. Without a
 * connection it stops the spinner and, unless the no-connection state is already shown, offers a
 * retry snackbar. Any shown state other than loading stops the spinner, and refresh from outside
 * loads only while refreshing is enabled.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;

import mobi.zennotix.android.common.utils.DeviceUtils;
import mobi.zennotix.android.common.utils.DisplayUtils;
import mobi.zennotix.android.pellatix.adw.enums.State;
import mobi.zennotix.android.pellatix.adw.interfaces.ArticlesRefreshable;

public abstract class AbstractRefreshFragment<T>
        extends AbstractRecyclerStateFragment<T>
        implements SwipeRefreshLayout.OnRefreshListener, ArticlesRefreshable {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read by refresh; setRefreshEnabled also turns the swipe gesture on or off and needs the
     * layout to be bound.
     */
    private boolean refreshEnabled = true;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_state_refresh;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // A positive offset starts the spinner above the top by the action bar height and rests it
        // at that offset; the default of zero keeps the layout's own positions.
        if (getRefreshOffset() > 0) {
            swipeRefreshLayout.setProgressViewOffset(false, -DisplayUtils.getActionBarHeight(getContext()), getRefreshOffset());
        }

        return view;
    }

    @Override
    public final void showState(State state) {
        super.showState(state);
        // The spinner keeps running only for the loading state, so each result, error or empty
        // state ends a pull.
        if (state != State.LOADING && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected int getRefreshOffset() {
        return 0;
    }

    public final void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    @Override
    public void onRefresh() {
        fetchData();
        refreshIfConnected();
    }

    private void refreshIfConnected() {
        if (getContext() == null) {
            return;
        }

        if (DeviceUtils.hasInternetConnection(getContext())) {
            loadData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            // The snackbar is skipped when the no-connection overlay already shows the same
            // message.
            if (state != State.NO_CONNECTION) {
                final Snackbar snackbar = Snackbar.make(swipeRefreshLayout, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.action_retry_short, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the spinner again and repeats the same check, so each
                        // offline retry can raise another snackbar.
                        swipeRefreshLayout.setRefreshing(true);
                        refreshIfConnected();
                    }
                });
                snackbar.show();
            }
        }
    }

    @Override
    public void refresh() {
        if (refreshEnabled) {
            loadData();
        }
    }

    public abstract void fetchData();
}

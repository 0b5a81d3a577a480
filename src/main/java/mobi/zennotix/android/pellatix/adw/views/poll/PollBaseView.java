package mobi.zennotix.android.pellatix.adw.views.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

/**
 * A view of one poll: inflates its layout and binds its views, and keeps the poll it shows.
 */
public abstract class PollBaseView extends LinearLayout {

    protected Poll poll;

    public PollBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    protected abstract int getLayout();

    public void setPoll(Poll poll) {
        this.poll = poll;
    }
}

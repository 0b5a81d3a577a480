/*
 * Shows a poll's results. setPoll fills the question, then builds one PollResultView row per
 * option with its percentage, and marks the option matching the stored vote. It also shows the
 * total vote count in a plural string and decides whether the back button is visible. The back
 * button returns to the option list through the controller that setPoll stored.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.OnClick;

import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.pellatix.adw.controllers.PollController;
import mobi.zennotix.android.pellatix.adw.models.poll.Option;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;
import mobi.zennotix.android.pellatix.adw.utils.NumberUtils;

public class PollResultsView extends PollBaseView {

    @BindView(R.id.layout_results)
    LinearLayout layoutResults;
    @BindView(R.id.button_poll_back)
    Button buttonBack;
    @BindView(R.id.textview_total_votes)
    TextView textViewTotalVotes;
    @BindView(R.id.textview_question)
    TextView textViewQuestion;

    private PollController controller;

    public PollResultsView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_poll_results;
    }

    /**
     * poll is dereferenced without a check, so it must not be null, and its options must not be
     * null either.
     */
    public final void setPoll(Poll poll, @NonNull PollController controller) {
        super.setPoll(poll);

        this.controller = controller;

        textViewQuestion.setText(poll.title);
        // Clearing first lets repeated calls replace the rows instead of adding to them.
        layoutResults.removeAllViews();

        for (int i = 0; i < poll.options.length; i++) {
            Option option = poll.options[i];

            PollResultView itemView = new PollResultView(layoutResults.getContext());

            // hasVoteId is tested first, so voteId is read only when a vote exists.
            boolean selected = poll.hasVoteId && poll.voteId.equals(option.value);
            // For example, a label "Yes" at 42 gives "Yes (42%)" and a bar filled to 42 out of
            // 100.
            itemView.textView.setText(option.label + " (" + option.votesPercent + "%)");
            itemView.textView.setSelected(selected);
            itemView.progressBar.setProgress(option.votesPercent);
            itemView.progressBar.setMax(100);

            layoutResults.addView(itemView);
        }

        // totalVotes arrives as text; parseInt throws NumberFormatException unless it holds a
        // whole number.
        int totalVotes = Integer.parseInt(poll.totalVotes);
        String totalVotesString = NumberUtils.format(totalVotes, NumberUtils.Magnitude.MILLIONS);
        // The plural form is picked from the raw count, while the text shows the formatted number.
        textViewTotalVotes.setText(getResources().getQuantityString(R.plurals.poll_total_votes, totalVotes, totalVotesString));
        // Going back to the options makes sense only while the user has not voted and voting is
        // still open.
        buttonBack.setVisibility(poll.hasVoteId || !poll.votingEnabled ? GONE : VISIBLE);
    }

    @OnClick(R.id.button_poll_back)
    public void onBackToOptions(View v) {
        // Relies on setPoll having stored the controller first.
        controller.showOptions(poll);
    }
}

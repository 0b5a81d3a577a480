/*
 * Lets the user pick one poll answer and submit a vote. setPoll builds a PollAnswerView per
 * option, each tagged with its option value, and checks any answer that matches a stored vote id.
 * A tap on an answer goes to onClick, which checks only that row, stores its value as the poll's
 * vote id and enables the vote button. Submitting disables the button and subscribes to the
 * controller's vote request; an error enables the button again.
 */
package mobi.zennotix.android.pellatix.adw.views.poll;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observer;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.views.Button;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.controllers.PollController;
import mobi.zennotix.android.pellatix.adw.models.poll.Option;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

public class PollView extends PollBaseView implements View.OnClickListener {

    @BindView(R.id.button_poll)
    Button buttonVote;
    @BindView(R.id.radiogroup_poll_answers)
    LinearLayout layoutAnswers;
    @BindView(R.id.textview_question)
    TextView textViewQuestion;

    private PollController controller;
    /**
     * Holds the rows in option order; onClick walks it to check one row and uncheck the rest.
     */
    private PollAnswerView[] answerViews;

    /**
     * Only onError is overridden: after a failed vote the button is enabled again so the user can
     * retry.
     */
    private final Observer<Poll> pollCallback = new DefaultObserver<Poll>() {
        @Override
        public final void onError(final Throwable e) {
            buttonVote.setEnabled(true);
        }
    };

    public PollView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_poll;
    }

    public final void setPoll(Poll poll, PollController controller) {
        super.setPoll(poll);

        this.controller = controller;

        // Stays disabled until an answer is known to be chosen.
        buttonVote.setEnabled(false);
        layoutAnswers.removeAllViews();

        // With no poll or no options the view is left empty and the button disabled, and the
        // question text is not set.
        if (poll == null || poll.options == null || poll.options.length <= 0) {
            return;
        }

        textViewQuestion.setText(poll.title);

        answerViews = new PollAnswerView[poll.options.length];
        boolean anySelected = false;
        for (int i = 0; i < poll.options.length; i++) {
            Option option = poll.options[i];
            // the last option is flagged so its divider is hidden
            option.selected = i == poll.options.length - 1;

            PollAnswerView itemView = new PollAnswerView(textViewQuestion.getContext());
            itemView.textView.setText(option.label);
            itemView.divider.setVisibility(option.selected ? GONE : VISIBLE);
            // The option value is the tag that onClick matches and then stores as the vote id.
            itemView.setTag(option.value);
            itemView.setOnClickListener(this);

            answerViews[i] = itemView;

            // A stored vote id checks the matching answer; a match enables the vote button.
            if (!TextUtils.isEmpty(poll.voteId)) {
                boolean matches = poll.voteId.equals(option.value);
                itemView.setChecked(matches);
                // Once one option matches, anySelected stays true for the rest of the loop.
                anySelected |= matches;
            }

            layoutAnswers.addView(itemView);
        }

        buttonVote.setEnabled(anySelected);
    }

    @Override
    public void onClick(View view) {
        // The tapped view is one of answerViews, so its tag is the very same String and == finds
        // it. For example, tapping the second of three rows checks row 2, unchecks rows 1 and 3,
        // and stores row 2's value.
        for (PollAnswerView answerView : answerViews) {
            if (answerView.getTag() == view.getTag()) {
                answerView.setChecked(true);
                poll.setVoteId((String) answerView.getTag());
                buttonVote.setEnabled(true);
            } else {
                answerView.setChecked(false);
            }
        }
    }

    @OnClick(R.id.button_poll)
    public void onSubmitPollClick(View v) {
        // Nothing is sent until an answer has set a vote id.
        if (v == null || TextUtils.isEmpty(poll.voteId)) {
            return;
        }

        // Disabled while the request runs, which blocks a second submit.
        buttonVote.setEnabled(false);
        // The controller returns something that can be subscribed to, and pollCallback receives
        // the outcome.
        controller.submitVote(v, poll).subscribe(pollCallback);
    }

    @OnClick(R.id.button_poll_see_results)
    public void onViewPollResults(View v) {
        controller.showResults(poll);
    }
}

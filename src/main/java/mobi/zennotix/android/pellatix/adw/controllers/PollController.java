package mobi.zennotix.android.pellatix.adw.controllers;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

import rx.Observable;

/**
 * What a poll's views ask of the screen that shows the poll: to send the reader's vote, and to
 * switch the poll between its results and its options.
 */
public interface PollController {

    Observable<Poll> submitVote(View view, Poll poll);

    void showResults(Poll poll);

    void showOptions(Poll poll);
}

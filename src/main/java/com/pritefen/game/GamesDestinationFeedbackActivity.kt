package com.pritefen.game

import com.pritefen.feedback.DestinationFeedbackActivity

/** The games destination's feedback form. */
class GamesDestinationFeedbackActivity : DestinationFeedbackActivity(FORM_ID) {
    companion object {
        const val FORM_ID = "games_destination"
    }
}

package com.pritefen.video

import com.pritefen.feedback.DestinationFeedbackActivity

/** The video destination's feedback form. */
class VideoDestinationFeedbackActivity : DestinationFeedbackActivity(FORM_ID) {
    companion object {
        const val FORM_ID = "video_destination"
    }
}

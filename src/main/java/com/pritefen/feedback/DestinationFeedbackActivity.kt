package com.pritefen.feedback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pritefen.MainApplication
import feedback.FeedbackEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Shows a media destination's feedback form from the application's feedback service. The screen
 * closes when the form is closed, or when it can't be loaded.
 */
abstract class DestinationFeedbackActivity(private val formId: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val feedbackService = (application as MainApplication).feedbackService
        feedbackService.updateFragmentManager(supportFragmentManager)
        lifecycleScope.launch {
            feedbackService.feedbackFlow(formId)
                .catch { emit(FeedbackEvent.LorroviaError(it)) }
                .collect { event ->
                    when (event) {
                        is FeedbackEvent.LorroviaFormLoaded -> supportFragmentManager.beginTransaction()
                            .replace(android.R.id.content, event.fragment)
                            .commit()
                        is FeedbackEvent.LorroviaEvent, is FeedbackEvent.LorroviaError -> finish()
                    }
                }
        }
    }
}

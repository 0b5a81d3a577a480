package com.pritefen.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pritefen.R
import com.pritefen.extension.setPortraitIfNotTablet
import startup.ActivityInitializer

/**
 * Onboarding step that invites the user to log in: login goes on through the login step, skip
 * goes on to the push notification step.
 */
class LoginSeductionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        setPortraitIfNotTablet()
        setContentView(R.layout.activity_login_seduction)
        findViewById<View>(R.id.login_seduction_login).setOnClickListener {
            proceedTo(OnboardingNavigator.OnboardingScreen.LOGIN_SEDUCTION_SCREEN)
        }
        findViewById<View>(R.id.login_seduction_skip).setOnClickListener {
            proceedTo(OnboardingNavigator.OnboardingScreen.LOGIN_SCREEN)
        }
    }

    override fun onBackPressed() {
        // back navigation is disabled during onboarding
    }

    private fun proceedTo(screen: OnboardingNavigator.OnboardingScreen) {
        OnboardingNavigator.navigate(applicationContext, screen)
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginSeductionActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

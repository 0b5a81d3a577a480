package com.pritefen.onboarding

import com.pritefen.BaseActivity

/** Base of the onboarding steps that take services through `@Inject` fields. */
abstract class OnboardingBaseActivity : BaseActivity()

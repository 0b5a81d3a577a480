package com.pritefen

/** Base of the app-update checks: an activity whose `@Inject` fields are set by hand. */
abstract class ManagedComponentActivity : BaseActivity()

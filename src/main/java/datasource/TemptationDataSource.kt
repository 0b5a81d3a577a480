package datasource

import app.action.handlers.ActionHandler
import app.action.handlers.ActionRouter
import app.di.AppModule
import com.facebook.react.bridge.ReactApplicationContext
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pritefen.paywall.TemptationAnalyticsDelegateImpl

/**
 * The paywall resolver's delegates for the paywalls that React Native shows: a paywall's actions go
 * to the app's action router, its analytics events to the app's analytics.
 */
class TemptationDataSource(private val reactContext: ReactApplicationContext) :
    ActionHandler, AnalyticsDelegate by TemptationAnalyticsDelegateImpl() {

    private val actionRouter by lazy {
        ActionRouter(reactContext.applicationContext, AppModule.provideAuthenticationService(reactContext))
    }

    override fun handle(action: Action) = actionRouter.handle(action)
}

/*
 * Fills the activity's `@Inject` fields by reflection, and each fragment's as it attaches, from a
 * fixed map of types to app.di providers. onCreate injects the activity and registers a recursive
 * fragment callback, and only then calls the superclass. The companion's inject walks the class
 * chain and asks provide for each annotated field; provide throws for a type it doesn't know. The
 * view model factory builds two view models itself and passes every other class to the
 * superclass's factory.
 */
package com.pritefen

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.dao.RegionDao
import app.data.dao.TagPushDao
import app.di.AppModule
import app.di.PushModule
import app.di.RegionModule
import app.di.TagPushModule
import app.popup.SearchPopupPreferences
import app.remoteconfig.RemoteConfigSource
import authentication.AuthenticationService
import authentication.LogoutUseCase
import com.pellatix.temptationsdk.Temptation
import com.pritefen.bralavio.BralaVioViewModel
import com.pritefen.push.PushChannelViewModel
import com.pritefen.webview.CookieHelper
import javax.inject.Inject

/**
 * Base of the app's screens that take services through `@Inject` fields: before onCreate goes on,
 * it sets the `@Inject` fields of the activity, and of each fragment as that fragment attaches,
 * from the providers in app.di.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this, this)
        // The true flag makes the callback recursive, so fragments in child fragment managers are
        // injected too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
                // Uses the context handed over at pre-attach to build each field's value.
                inject(fragment, context)
            }
        }, true)
        // Comes after injection and registration, so fragments restored inside the superclass's
        // onCreate already pass through the callback.
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Matches the exact class, so a subclass of BralaVioViewModel falls through to the
                // default factory.
                if (modelClass == BralaVioViewModel::class.java) {
                    return BralaVioViewModel(AppModule.provideAuthenticationService(applicationContext)) as T
                }
                if (modelClass != PushChannelViewModel::class.java) {
                    // super@BaseActivity reaches the superclass's own factory, which builds any
                    // class other than these two.
                    return super@BaseActivity.defaultViewModelProviderFactory.create(modelClass)
                }
                // Built from a tag-push repository over the app database's tag-push DAO, the push
                // channel settings and the application context.
                return PushChannelViewModel(
                    TagPushModule.provideTagPushRepository(
                        applicationContext,
                        TagPushModule.provideTagPushDao(AppModule.provideAppDatabase(applicationContext))
                    ),
                    PushModule.providePushChannelSettings(),
                    applicationContext,
                ) as T
            }
        }

    companion object {
        /** Sets every `@Inject` field of [target] and of its superclasses from the providers. */
        fun inject(target: Any, context: Context) {
            // Starts at the runtime class, so fields declared by subclasses are set as well as
            // inherited ones.
            var type: Class<*>? = target.javaClass
            // The walk ends at Any, or at a null superclass if the chain runs out first.
            while (type != null && type != Any::class.java) {
                type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach { field ->
                    field.isAccessible = true
                    // provide matches the field's declared type exactly, so a field typed as a
                    // supertype of a provided class makes it throw.
                    field.set(target, provide(field.type, context))
                }
                type = type.superclass
            }
        }

        /**
         * Whether two calls get the same instance depends on the app.di providers, not on this
         * function.
         */
        private fun provide(type: Class<*>, context: Context): Any = when (type) {
            AuthenticationService::class.java -> AppModule.provideAuthenticationService(context)
            CookieHelper::class.java -> AppModule.provideCookieHelper(context)
            SearchPopupPreferences::class.java -> AppModule.provideUserPreferences(context)
            LogoutUseCase::class.java -> AppModule.provideAuthStorage(context)
            RemoteConfigSource::class.java -> AppModule.provideRemoteConfig()
            Temptation::class.java ->
                AppModule.provideTemptation(context.applicationContext, AppModule.provideAnalyticsDelegate())
            // Each DAO comes from the database that provideAppDatabase returns for the given
            // context.
            RegionDao::class.java -> RegionModule.provideRegionDao(AppModule.provideAppDatabase(context))
            TagPushDao::class.java -> TagPushModule.provideTagPushDao(AppModule.provideAppDatabase(context))
            else -> error("no provider for ${type.name}")
        }
    }
}

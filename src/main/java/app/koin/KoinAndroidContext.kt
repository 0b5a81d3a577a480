package app.koin

import android.app.Application
import android.content.Context

/**
 * Declares the given context as a singleton: an Application is bound as both Application and Context,
 * any other context as Context only.
 */
fun ri.b_2.declareAndroidContext(androidContext: Context): ri.b_2 {
    if (b().c().b(xi.b_2.INFO)) {
        val logger = b().c()
        if (logger.b(xi.b_2.INFO)) {
            logger.a(xi.b_2.INFO, "[init] declare Android Context")
        }
    }
    // An Application is registered under both Context and Application, so lookups by either type
    // get this same instance.
    if (androidContext is Application)
        b().f(listOf(Ei.b {
            val factory = wi.d_2(
                ui.a_2(Ci.c_2.e.a(), Application::class, null, { androidContext }, ui.d_2.Singleton, emptyList())
            )
            f(factory)
            if (e()) {
                i(factory)
            }
            Ei.a(ui.e_2(this, factory), arrayOf(Context::class, Application::class))
        }))
    else b().f(listOf(Ei.b {
        val factory = wi.d_2(
            ui.a_2(Ci.c_2.e.a(), Context::class, null, { androidContext }, ui.d_2.Singleton, emptyList())
        )
        f(factory)
        if (e()) {
            i(factory)
        }
        ui.e_2(this, factory)
    }))
    return this
}

/*
 * Builds property delegates that read a value from an Android Bundle on first access. The Bundle
 * can be an Activity's intent extras, a Fragment's arguments, or one returned by a function the
 * caller supplies. Each returned LazyProvider wraps a lazy block, so the Bundle is read only when
 * the property is first used, and the result is cached after that. The required variants turn a
 * type mismatch into IllegalArgumentException, while the default variants fall back to
 * defaultValue.
 */
package nl.garnolin.mcdpg.amalia.util.platform.arguments

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Inject the required kotlin type from the Activity's Bundle arguments into a Activity lazily.
 */
inline fun <reified T> Activity.args(key: String): LazyProvider<Activity, T> {
    return object : LazyProvider<Activity, T> {
        override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<T> {
            return lazy {
                // A missing intent or missing extras fails on the first read, not at declaration,
                // because this code runs inside lazy.
                val arguments = this@args.intent?.extras ?: throw IllegalArgumentException("No arguments passed")

                try {
                    // Because T is reified, the cast checks the runtime type, so a value of
                    // another type throws ClassCastException, which is rethrown below with the key
                    // named.
                    arguments[key] as T
                } catch (ex: ClassCastException) {
                    throw IllegalArgumentException("$key argument is required.")
                }
            }
        }
    }
}

/**
 * General form for any owner type R, where provideArguments receives the property's owner and must
 * return the Bundle to read.
 */
inline fun <reified R, reified T> argumentDelegate(key: String, crossinline provideArguments: (R) -> Bundle): LazyProvider<R, T> {
    return object : LazyProvider<R, T> {
        override fun provideDelegate(thisRef: R, prop: KProperty<*>): Lazy<T> {
            return lazy {
                val arguments = provideArguments(thisRef)
                try {
                    arguments[key] as T
                } catch (ex: ClassCastException) {
                    throw IllegalArgumentException("$key argument is required.")
                }
            }
        }
    }
}

/**
 * Inject the required kotlin type from the Fragment's Bundle arguments into a Fragment lazily.
 */
inline fun <reified T> Fragment.args(key: String): LazyProvider<Fragment, T> {
    return object : LazyProvider<Fragment, T> {
        override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<T> {
            return lazy {
                // A Fragment with no arguments Bundle fails here on the first read of the
                // property.
                val arguments = this@args.arguments ?: throw IllegalArgumentException("No arguments passed")

                try {
                    arguments[key] as T
                } catch (ex: ClassCastException) {
                    throw IllegalArgumentException("$key argument is required.")
                }
            }
        }
    }
}

/**
 * Like the required form, but it never fails on a mismatch, because a missing key and a value of
 * the wrong type both yield defaultValue.
 */
inline fun <reified R, reified T> argumentDelegate(key: String, defaultValue: T, crossinline provideArguments: (R) -> Bundle): LazyProvider<R, T> {
    return object : LazyProvider<R, T> {
        override fun provideDelegate(thisRef: R, prop: KProperty<*>): Lazy<T> {
            return lazy {
                val arguments = provideArguments(thisRef)
                return@lazy try {
                    (arguments?.get(key) ?: defaultValue) as T
                } catch (ex: ClassCastException) {
                    defaultValue
                }
            }
        }
    }
}

/**
 * Inject the required kotlin type from the Fragment's Bundle arguments into a Fragment lazily.
 */
inline fun <reified T> Fragment.args(key: String, defaultValue: T): LazyProvider<Fragment, T> {
    return object : LazyProvider<Fragment, T> {
        override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<T> {
            return lazy {
                try {
                    // With no arguments Bundle or no such key, defaultValue is used.
                    (this@args.arguments?.get(key) ?: defaultValue) as T
                } catch (ex: ClassCastException) {
                    defaultValue
                }
            }
        }
    }
}

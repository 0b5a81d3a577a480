package compat

/**
 * Adds suppressed exceptions through the platform when the Android SDK level is 19 or higher,
 * or when no SDK level can be read.
 */
public abstract class ThrowableCompat : th.a_2() {

    /**
     * A null SDK level counts as high enough, so the platform call is used whenever the level
     * cannot be read.
     */
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersion.sdkInt.let { sdk -> sdk == null || sdk >= version }

    public override fun a(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }


    /**
     * Any lookup failure, a non-Int field or a value of zero or less leaves sdkInt null.
     */
    private object SdkVersion {
        val sdkInt: Int? = (try {
            Class.forName("android.os.Build\$VERSION").getField ("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        })?.takeIf { it > 0 }
    }
}

/*
 * Checks for a class by name through this class's own loader, and answers false when the lookup or
 * linking fails.
 */
package mediation

/** Reports whether the Criteo mediation adapter is on the classpath. */
open class CriteoAvailability {
    private companion object

    open fun isCriteoAdapterPresent(): Boolean {
        return isClassPresent("com.criteo.mediation.google.CriteoAdapter")
    }

    private fun isClassPresent(name: String): Boolean {
        return try {
            // Passing false loads the class without running its static initializers.
            Class.forName(name, false, CriteoAvailability::class.java.classLoader)
            true
        } catch (e: LinkageError) {
            false
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

/*
 * Runs the view model's saveDefaultRegion function with no arguments when invoked.
 */
package app.section

import kotlin.jvm.internal.Lambda

class CallbackInvoker(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        viewModel.saveDefaultRegion.invoke();
    }
}

/*
 * When invoked with no arguments, calls openRegion on the held view model.
 */
package app.section

import kotlin.jvm.internal.Lambda

class RegionOpener(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        viewModel.openRegion();
    }
}

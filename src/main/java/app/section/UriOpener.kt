/*
 * Calls openUri on the held view model with the given URI.
 */
package app.section

import kotlin.jvm.internal.Lambda

class UriOpener(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(uri: String) {
        viewModel.openUri(uri);
    }
}

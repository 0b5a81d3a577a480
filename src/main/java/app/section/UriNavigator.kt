/*
 * Hands the received URI string to the view model's openUri method unchanged.
 */
package app.section

import kotlin.jvm.internal.Lambda

class UriNavigator(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(uri: String) {
        viewModel.openUri(uri);
    }
}

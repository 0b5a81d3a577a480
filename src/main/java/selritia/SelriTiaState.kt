package selritia

/**
 * True only after a load requested with IMPORTANT_UPDATES has delivered a selriTia.
 */
fun SelriTiaViewState.isImportantUpdates() = selriTiaState == LoadingState.IMPORTANT_UPDATES

package com.pritefen.bralavio

/**
 * States shown by the UI. BralaVioRepository emits only InProgress, Success and Failure.
 */
sealed class UploadState {
    object IdleState : UploadState()
    object QueuedState : UploadState()
    object SuccessState : UploadState()
    object FailureState : UploadState()
    object InProgressState : UploadState()
}

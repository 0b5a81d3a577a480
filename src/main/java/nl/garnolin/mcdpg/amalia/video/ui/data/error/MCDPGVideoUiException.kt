package nl.garnolin.mcdpg.amalia.video.ui.data.error

/**
 * The errors of the video UI that the host may give its own message through
 * [MCDPGVideoUiErrorMessageTransformer].
 */
public sealed class MCDPGVideoUiException(cause: Throwable?) : Exception(cause) {
    public class VideoNotFoundException(cause: Throwable?) : MCDPGVideoUiException(cause)
}

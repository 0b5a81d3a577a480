package mobi.zennotix.pellatix.gmp.listeners;

/**
 * Told the number of comments of a stream.
 */
public interface CommentCountListener {

    void onCommentCountReceived(int count);
}

package mobi.zennotix.beacons.sdk;

/**
 * The outcome of an asynchronous SDK call: onResult when it succeeded, onError with the same value
 * when it failed (ignored unless overridden).
 */
public interface ResultCallback<T> {

    void onResult(T result);

    default void onError(T result) {
    }
}

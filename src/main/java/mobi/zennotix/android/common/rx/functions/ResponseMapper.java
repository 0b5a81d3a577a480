package mobi.zennotix.android.common.rx.functions;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.functions.Func1;

/**
 * Maps an HTTP response to its body. A response that is not successful is an error: it throws the
 * HttpException that tells its code, so the stream ends in onError.
 */
public class ResponseMapper<T> implements Func1<Response<T>, T> {

    @Override
    public T call(final Response<T> response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }
}

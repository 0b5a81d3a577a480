package com.altetra.cxensesdk;

import com.altetra.cxensesdk.exceptions.AltetraException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts Retrofit responses to LoadCallback. With a null callback, both paths do nothing. Non-2xx
 * responses reach onError as a AltetraException built by the parser.
 */
class ApiCallback<T> implements Callback<T> {

    private final LoadCallback<T> callback;
    private final ApiErrorParser errorParser;

    public ApiCallback(LoadCallback<T> callback, ApiErrorParser errorParser) {
        this.callback = callback;
        this.errorParser = errorParser;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (callback != null) {
            callback.onError(t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (callback == null) {
            return;
        }

        if (response.isSuccessful()) {

            // Retrofit can give a null body for an empty successful response, and it is passed on
            // unchanged.
            callback.onSuccess(response.body());

        } else {

            AltetraException err = this.errorParser.parseError(response);
            callback.onError(err);
        }

    }
}

/*
 * Turns a failed Retrofit response into an AltetraException, choosing the subtype by HTTP status.
 * The message comes from the error body, which the injected converter reads into an ApiError. A
 * successful response gives null.
 */
package com.altetra.cxensesdk;

import com.altetra.cxensesdk.exceptions.BadRequestException;
import com.altetra.cxensesdk.exceptions.AltetraException;
import com.altetra.cxensesdk.exceptions.ForbiddenException;
import com.altetra.cxensesdk.exceptions.NotAuthorizedException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

class ApiErrorParser {

    /**
     * Reads the error body into an ApiError; supplied by the caller.
     */
    private final Converter<ResponseBody, ApiError> converter;

    public ApiErrorParser(Converter<ResponseBody, ApiError> converter) {
        this.converter = converter;
    }

    public AltetraException parseError(Response<?> response) {

        if (response.isSuccessful()) {
            return null;
        }

        try {

            ApiError apiError;

            try {
                // If reading the body throws IOException, an empty ApiError is used, so the status
                // code still picks the exception type, with an empty message.
                apiError = this.converter.convert(response.errorBody());
            } catch (IOException e) {
                apiError = new ApiError();
            }

            // A missing message becomes the empty string, so the exception never carries a null
            // taken from the body.
            String errMsg = apiError.error != null ? apiError.error : "";

            int httpCode = response.code();

            // For example, a 403 whose body message is m gives ForbiddenException(m), while a 500
            // or any other unlisted code gives a plain AltetraException(m).
            switch (httpCode) {
                case 400:
                    return new BadRequestException(errMsg);

                case 401:
                    return new NotAuthorizedException(errMsg);

                case 403:
                    return new ForbiddenException(errMsg);

                default:
                    return new AltetraException(errMsg);
            }

        } catch (Exception e) {
            // Any other failure, such as a null converter result, gives a plain AltetraException
            // carrying that failure's message.
            return new AltetraException(e.getMessage());
        }
    }
}

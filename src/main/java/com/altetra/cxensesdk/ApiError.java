/*
 * Gson-mapped error response body, holding the server's "error" message text.
 */
package com.altetra.cxensesdk;

import com.google.gson.annotations.SerializedName;

final class ApiError {

    @SerializedName("error")
    public String error;

    public ApiError() {}
}

package com.altetra.cxensesdk;

/**
 * Hears how one API call ended: its body on success, otherwise what went wrong.
 */
interface LoadCallback<T> {

    void onSuccess(T data);

    void onError(Throwable error);
}

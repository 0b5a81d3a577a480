package com.altetra.cxensesdk.exceptions;

/**
 * The data platform's API answered 401.
 */
public class NotAuthorizedException extends AltetraException {

    public NotAuthorizedException(String message) {
        super(message);
    }
}

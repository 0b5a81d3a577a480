package com.altetra.cxensesdk.exceptions;

/**
 * The data platform's API answered 403.
 */
public class ForbiddenException extends AltetraException {

    public ForbiddenException(String message) {
        super(message);
    }
}

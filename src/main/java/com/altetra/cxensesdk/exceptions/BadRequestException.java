package com.altetra.cxensesdk.exceptions;

/**
 * The data platform's API answered 400.
 */
public class BadRequestException extends AltetraException {

    public BadRequestException(String message) {
        super(message);
    }
}

package com.altetra.cxensesdk.exceptions;

/**
 * An error answered by the data platform's API, with its message.
 */
public class AltetraException extends Exception {

    public AltetraException(String message) {
        super(message);
    }
}

package com.gigya.socialize;

/**
 * Stand-in for Gigya's GSKeyNotFoundException (Gigya is not served): a key that a GSObject lacks.
 */
public class GSKeyNotFoundException extends Exception {

    public GSKeyNotFoundException(final String key) {
        super("GSObject does not contain a value for key " + key);
    }
}

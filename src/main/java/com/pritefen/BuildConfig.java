package com.pritefen;

/** The build's constants that the app reads. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.pritefen";
}

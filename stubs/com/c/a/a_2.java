package com.c.a;

/**
 * Stand-in for the (minified, not served) app-state library's AppState: whether the app is in
 * front of the user.
 */
public enum a_2 {
    FOREGROUND,
    BACKGROUND
}

package com.c.a;

/**
 * Stand-in for the app-state library's listener: told each time the app's state changes.
 */
public interface b_2 {

    void a(a_2 state);
}

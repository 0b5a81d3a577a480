/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package com.pritefen.db;

public abstract class DatabaseBase {

}

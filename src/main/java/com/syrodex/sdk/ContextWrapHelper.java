package com.syrodex.sdk;

import android.content.Context;
import android.content.ContextWrapper;

/** Wraps the base context of the SDK's activity before its resources and views are made from it. */
final class ContextWrapHelper {

    private ContextWrapHelper() {
    }

    static Context wrap(Context base) {
        return new ContextWrapper(base);
    }
}

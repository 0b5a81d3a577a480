/*
 * Keeps the first Fabric passed to with(), holding its application context and kits without
 * starting any kit.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric (not served): with() keeps the built instance and its kits; nothing is sent
 * anywhere.
 */
public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;
    private final boolean debuggable;

    private Fabric(final Context context, final List<Kit> kits, final boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(final Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return kits;
    }

    public static class Builder {

        private final Context context;
        private List<Kit> kits = Collections.emptyList();
        private boolean debuggable;

        public Builder(final Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder kits(final Kit... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Builder debuggable(final boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, debuggable);
        }
    }
}

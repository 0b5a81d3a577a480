package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (Fabric is not served): a component that Fabric starts.
 */
public abstract class Kit {

    public abstract String getIdentifier();
}

package com.syrodex.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads of this process by key: their states, which the full-screen activity reads by the key its
 * intent carries, and the holders of their ad views. Only a loaded ad is entered, and no ad loads
 * here (the ad network is not rebuilt: RFMAdView fails each request), so every lookup finds none.
 */
public final class AdStateRegistry {

    private static final AdStateRegistry instance = new AdStateRegistry();

    private final Map<Integer, AdState.AdStateRO> adStates = new HashMap<>();
    private final Map<Long, Object> adStateHolders = new HashMap<>();

    private AdStateRegistry() {
    }

    public static AdStateRegistry getInstance() {
        return instance;
    }

    public synchronized AdState.AdStateRO getAdState(int adKey) {
        return adStates.get(adKey);
    }

    public synchronized Object getAdStateHolder(long adKey) {
        return adStateHolders.get(adKey);
    }
}

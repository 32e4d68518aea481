package com.cyrelia.platform37;

public final class PerformFeature {
    private PerformFeature() {
    }

    /**
     * The channel receives the constant's name().
     */
    public enum PerformFeatureType {
        AGE_APPROPRIATE_CONFIG,
        SHOW_AGE_APPROPRIATE
    }
}

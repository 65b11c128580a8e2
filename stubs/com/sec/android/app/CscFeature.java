package com.sec.android.app;

/**
 * Stand-in for the device firmware's carrier (CSC) feature switches. A feature is on when the
 * Java system property of its name is "true", and off when it is unset.
 */
public class CscFeature {
    private static final CscFeature instance = new CscFeature();

    public static CscFeature getInstance() {
        return instance;
    }

    public boolean getEnableStatus(String feature) {
        return Boolean.getBoolean(feature);
    }
}

/*
 * The vendor feature class, as on a device whose screen has no notch: javaBridge finds it by
 * reflection.
 */
package android.util;

public class FtFeature {
    public static boolean isFeatureSupport(int feature) {
        return false;
    }
}

/*
 * The vendor notch utility, as on a device without a notch: javaBridge finds it by reflection.
 */
package com.huawei.android.util;

public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return false;
    }
}

/*
 * Treats a null list the same as an empty one.
 */
package com.sysaria.sdk.utils;

import java.util.List;

public class CommonUtils {

    public static boolean isEmptyArray(List<?> list) {
        return list == null || list.isEmpty();
    }
}

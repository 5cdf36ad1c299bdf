/*
 * Linear search of a string array using equals; a null array gives false and a null value matches
 * a null slot.
 */
package com.valnenex.game.sdk.utils;

public class DywArrays {

    public static boolean contain(String[] arr, String value) {
        if (arr == null) {
            return false;
        }
        for (String item : arr) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}

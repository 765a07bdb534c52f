/*
 * Throws IllegalArgumentException with the given message, so the method never returns normally.
 */
package com.selritra.longran.util.okHttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
}

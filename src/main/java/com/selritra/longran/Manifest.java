/*
 * Exposes one custom permission name as a compile-time String constant.
 */
package com.selritra.longran;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selritra.longran.permission.JPUSH_MESSAGE";
  }
}

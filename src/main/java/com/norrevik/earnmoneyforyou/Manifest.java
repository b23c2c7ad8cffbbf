/*
 * Exposes one permission name as a string constant nested under permission.
 */
package com.norrevik.earnmoneyforyou;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.norrevik.earnmoneyforyou.permission.C2D_MESSAGE";
  }
}

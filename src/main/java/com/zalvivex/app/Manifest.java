/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.zalvivex.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zalvivex.app.permission.JPUSH_MESSAGE";
  }
}

package com.welmeria.system;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the custom permission names this package declares.
   */
  public static final class permission {
    public static final String MIPUSH_RECEIVE="com.welmeria.system.permission.MIPUSH_RECEIVE";
  }
}

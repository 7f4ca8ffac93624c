/*
 * Keeps one process-wide switch that starts off and is changed only through the setter.
 */
package com.mellerel.framework.util;

/**
 * FlyCode开关
 */
public class FlyCodeUtil {
  private static boolean openFlycode = false;

  public static void setOpenFlycode(boolean isOpen) {
    openFlycode = isOpen;
  }
}

/*
 * Wraps android.util.Log behind one global switch. The five level methods write only after
 * setOpenLog(true), put the shared logTag in front of every tag and substitute a fixed text for a
 * null message.
 */
package com.mellerel.framework.util;

import android.util.Log;

public class MelleRelLog {
  /**
   * Off by default, so every call stays silent until setOpenLog(true).
   */
  private static boolean openLog = false;
  private static String logTag = "melleRel";

  public static void setOpenLog(boolean flag) {
    openLog = flag;
  }

  public static void d(String tag, String msg) {
    if (openLog) {
      // The shared prefix groups the SDK's lines, e.g. tag "DeviceUtil" becomes "melleRel:
      // DeviceUtil".
      tag = logTag + ": " + tag;
      // Replaced so that the platform logger always receives a message string.
      if (msg == null) {
        msg = "msg is empty";
      }
      Log.d(tag, msg);
    }
  }

  public static void i(String tag, String msg) {
    if (openLog) {
      tag = logTag + ": " + tag;
      if (msg == null) {
        msg = "msg is empty";
      }
      Log.i(tag, msg);
    }
  }

  public static void v(String tag, String msg) {
    if (openLog) {
      tag = logTag + ": " + tag;
      if (msg == null) {
        msg = "msg is empty";
      }
      Log.v(tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    if (openLog) {
      tag = logTag + ": " + tag;
      if (msg == null) {
        msg = "msg is empty";
      }
      Log.e(tag, msg);
    }
  }

  public static void w(String tag, String msg) {
    if (openLog) {
      tag = logTag + ": " + tag;
      if (msg == null) {
        msg = "msg is empty";
      }
      Log.w(tag, msg);
    }
  }

}

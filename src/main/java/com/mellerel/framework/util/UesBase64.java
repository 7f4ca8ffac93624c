/*
 * Wraps Android Base64 so the output stays on one line.
 */
package com.mellerel.framework.util;

import android.util.Base64;

/**
 * 加密数据的base64
 */
public class UesBase64 {

  public static String encode(byte[] data) {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}

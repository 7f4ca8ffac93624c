/*
 * Small string helpers: an MD5 hex digest, a JSON object turned into a string map, joining with a
 * separator, and one-line Base64 of UTF-8 text.
 */
package com.mellerel.framework.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtil {

  /**
   * 32位小写的md5
   */
  public static String MD5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff turns the signed byte into 0 to 255, so %02x gives two digits: byte -1
        // gives ff and 10 gives 0a, and the 16 digest bytes make 32 characters.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * json的每个值转成文字放入map
   */
  public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
    Map<String, String> map = new HashMap<String, String>();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // Every value goes through toString(), so nested objects and arrays become their JSON text
      // and a JSON null becomes the text null.
      map.put(key, json.get(key).toString());
    }
    return map;
  }

  /**
   * 例如 spliceString("a", "b", "|") 得到 "a|b"
   */
  public static String spliceString(String first, String second, String separator) {
    return first + separator + second;
  }

  public static String toBase64fromString(String text) {
    try {
      return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}

/*
 * Builds an RSA public key from Base64 text and encrypts one slice of a byte array with it.
 */
package com.mellerel.framework.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class UesUtils {
  private static String sLogTag = UesUtils.class.getSimpleName();

  /**
   * 由base64的X.509公钥生成PublicKey，失败返回null
   */
  public static PublicKey getPublicKeyFromBase64String(String key) {
    try {
      // Any failure, whether bad Base64 or a key that is not X.509 RSA, is logged and becomes
      // null.
      return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    } catch (Exception e) {
      MelleRelLog.e(sLogTag, "getPublicKeyFromBase64String : 公钥无效");
      return null;
    }
  }

  /**
   * PKCS#1填充，2048位的公钥每段最多245字节
   */
  public static byte[] encryptRSAEx(byte[] data, int offset, int length, PublicKey key) throws Exception {
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    // Encrypts only data from offset for length bytes; the 245 limit is 256 key bytes less 11
    // bytes of padding, and a longer slice throws.
    return cipher.doFinal(data, offset, length);
  }
}

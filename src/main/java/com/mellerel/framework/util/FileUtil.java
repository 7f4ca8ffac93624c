/*
 * Reads assets packaged with the app: an XML config as a map through the log tools, a whole text
 * file as UTF-8, or an image as a Drawable. The two readers here open the asset, close it when
 * done, and turn any failure into a logged null.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvano.sdk.log.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 读取assets中的文件
 */
public class FileUtil {
  private static String sLogTag = FileUtil.class.getSimpleName();

  /**
   * 读取xml配置，每行一个元素，与日志收集的读取相同
   */
  public static Map<String, String> readXML(Context context, String fileName) {
    return Tools.readXML(context, fileName);
  }

  /**
   * 读取文件的全部文字，文件不存在时返回null
   */
  public static String readFileToString(Context context, String fileName) {
    try (InputStream in = context.getAssets().open(fileName)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies in 4096-byte chunks until read() returns -1, so a file of any length is read whole.
      for (int n; (n = in.read(buffer)) != -1;) {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    } catch (Exception e) {
      MelleRelLog.e(sLogTag, "readFileToString : " + fileName + " 读取失败");
      return null;
    }
  }

  /**
   * 读取图片，文件不存在时返回null
   */
  public static Drawable getDrawableFromAsset(Context context, String fileName) {
    try (InputStream in = context.getAssets().open(fileName)) {
      Drawable drawable = Drawable.createFromStream(in, fileName);
      return drawable;
    } catch (Exception e) {
      MelleRelLog.e(sLogTag, "getDrawableFromAsset : " + fileName + " 读取失败");
      return null;
    }
  }
}

/*
 * Picks the MsgTemplate for the device's default locale. The language code decides the message
 * class, and for Chinese the country TW chooses traditional over simplified text. Unlisted
 * languages fall back to English, as does a failed locale lookup that leaves the language null.
 * The chosen instance comes from that class's getInstance and goes through localize before it is
 * returned.
 */
package com.mellerel.framework.util;

import com.mellerel.framework.util.language.ChineseMsg;
import com.mellerel.framework.util.language.EnglishMsg;
import com.mellerel.framework.util.language.FrenchMsg;
import com.mellerel.framework.util.language.GermanMsg;
import com.mellerel.framework.util.language.MsgTemplate;
import com.mellerel.framework.util.language.PolishMsg;
import com.mellerel.framework.util.language.PortugueseMsg;
import com.mellerel.framework.util.language.SpanishMsg;
import com.mellerel.framework.util.language.TraditionalChineseMsg;
import com.mellerel.framework.util.language.TurkishMsg;

import java.util.Locale;

public class LanguageManager {

  public static MsgTemplate get() {
    String lan = null;
    String country = null;
    // Placeholder only; every branch below replaces it.
    MsgTemplate msg = new MsgTemplate();

    try {
      lan = Locale.getDefault().getLanguage();
      country = Locale.getDefault().getCountry();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // lan is null only when the locale lookup above threw.
    if (lan == null) {
      msg = EnglishMsg.getInstance();
    } else if (lan.equals("en")) {
      msg = EnglishMsg.getInstance();
    } else if (lan.equals("zh")) { // 中文
      // For example, locale zh_TW gives TraditionalChineseMsg, while zh_CN or zh_HK gives
      // ChineseMsg.
      if (country.equals("TW")) { // 繁体中文
        msg = TraditionalChineseMsg.getInstance();
      } else {
        msg = ChineseMsg.getInstance();
      }
    } else if (lan.equals("fr")) {
      msg = FrenchMsg.getInstance();
    } else if (lan.equals("de")) {
      msg = GermanMsg.getInstance();
    } else if (lan.equals("es")) {
      msg = SpanishMsg.getInstance();
    } else if (lan.equals("pt")) {
      msg = PortugueseMsg.getInstance();
    } else if (lan.equals("tr")) {
      msg = TurkishMsg.getInstance();
    } else if (lan.equals("pl")) {
      msg = PolishMsg.getInstance();
    } else {
      msg = EnglishMsg.getInstance();
    }

    // The language class hides MsgTemplate's fields: copy its text into them for the callers
    return msg.localize();
  }

}

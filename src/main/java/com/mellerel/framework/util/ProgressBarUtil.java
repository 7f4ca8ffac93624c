/*
 * Shows and hides a single blocking progress dialog kept in a static field.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * activity上的进度框，同时只有一个
 */
public class ProgressBarUtil {
  private static ProgressDialog sProgressDialog = null;

  public static void showProgressBar(Activity activity) {
    // Dismisses any dialog still shown, so a second show never leaves the first one on screen.
    hideProgressBar(activity);
    sProgressDialog = new ProgressDialog(activity);
    sProgressDialog.setCancelable(false);
    sProgressDialog.show();
  }

  public static void hideProgressBar(Activity activity) {
    if (sProgressDialog != null) {
      sProgressDialog.dismiss();
      sProgressDialog = null;
    }
  }
}

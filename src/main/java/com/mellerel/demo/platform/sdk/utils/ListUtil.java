/*
 * Builds an AlertDialog whose rows are the strings in items. The back key cannot close it, so a
 * tap on a row closes it and hands that row's text to the listener.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * 列表选择框，选中项的文字交给listener
 */
public class ListUtil {

	public interface onItemsListener {
		void onClick(String content);
	}

	public static void show(Activity activity, String title, final List<String> items, final onItemsListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setCancelable(false)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the array copied from items, so it matches the live list
						// only if the list is not changed while the dialog is open.
						listener.onClick(items.get(which));
					}
				}).show();
	}
}

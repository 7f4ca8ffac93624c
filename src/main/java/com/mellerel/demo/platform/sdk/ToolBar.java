/*
 * Adds a small "SDK" label at the top-start corner of an activity's content view, and removes it
 * again. One shared instance tracks the single label it has added.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 悬浮窗：activity内容之上的一个小按钮
 */
public class ToolBar {

	private static ToolBar instance = null;
	private TextView mFloatView = null;

	public static ToolBar getInstance() {
		if (instance == null) {
			instance = new ToolBar();
		}
		return instance;
	}

	public void show(Activity activity) {
		// Removing any earlier label first means repeated show calls, even on different
		// activities, leave only one label.
		hide();
		mFloatView = new TextView(activity);
		mFloatView.setText("SDK");
		mFloatView.setTextColor(Color.WHITE);
		mFloatView.setBackgroundColor(Color.rgb(0x1a, 0x4f, 0x8b));
		mFloatView.setPadding(16, 8, 16, 8);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(mFloatView, params);
	}

	public void hide() {
		if (mFloatView != null) {
			((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
			mFloatView = null;
		}
	}
}

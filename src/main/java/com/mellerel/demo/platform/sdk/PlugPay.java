/*
 * Shows a payment dialog built in code, with the product name, amount and order id, and pay and
 * cancel buttons. Pressing a button dismisses the dialog and reports the result through the
 * caller's callback. getInstance creates a single shared instance on first use.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.framework.util.MelleRelLog;

/**
 * 平台的支付页面：订单标题、商品、金额和订单号，支付和取消按钮
 */
public class PlugPay {

	private static String TAG = PlugPay.class.getSimpleName();
	private static PlugPay instance = null;

	public static PlugPay getInstance() {
		if (instance == null) {
			instance = new PlugPay();
		}
		return instance;
	}

	/**
	 * 支付返回payCode 0，取消返回payCode -1
	 */
	public void showPayView(Activity activity, boolean debugMode, int amount, final String orderId, String productId,
			String productName, String productDesc, String pointRate, String pointName, String orderTitle,
			String customData, final IPlugPayCallBack callBack) {
		// productId, productDesc, pointRate, pointName, customData and debugMode are only logged
		// here and do not change the dialog.
		MelleRelLog.d(TAG, "showPayView debugMode=" + debugMode + " ,orderId=" + orderId + " ,productId=" + productId
				+ " ,productDesc=" + productDesc + " ,pointRate=" + pointRate + " ,pointName=" + pointName
				+ " ,customData=" + customData);
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(orderTitle);
		// The back key cannot close the dialog, so the callback is reached only through the two
		// buttons.
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(activity);
		// e.g. productName "Gem", amount 60 and orderId "A1" show as "Gem 60" with "A1" on the
		// next line.
		order.setText(productName + " " + amount + "\n" + orderId);
		Button pay = new Button(activity);
		pay.setText("支付");
		Button cancel = new Button(activity);
		cancel.setText("取消");
		layout.addView(order);
		layout.addView(pay);
		layout.addView(cancel);

		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, and the order id is echoed in
				// the success message.
				dialog.dismiss();
				callBack.onFinish(0, "paid " + orderId);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.onFinish(-1, "pay cancelled");
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}
}

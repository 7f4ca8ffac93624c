/*
 * Stand-in for the maker's ad SDK (MelleRelPublicVariables.AD_JAR_NAME), an ad service that is
 * not rebuilt: it shows no ads and only logs, under the tag PluginImplAds, the config it was
 * given and each call.
 */
package com.elvano.adsdkover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellerel.framework.ad.MelleRelAdTemplate;

import java.util.Map;

public class PluginImplAds extends MelleRelAdTemplate {

	private static final String TAG = "PluginImplAds";
	private static PluginImplAds sInstance;

	public static PluginImplAds getInstance() {
		if (sInstance == null) {
			sInstance = new PluginImplAds();
		}
		return sInstance;
	}

	@Override
	public void adInit(Activity activity, String config) {
		Log.i(TAG, "adInit config=" + config);
	}

	@Override
	public void adEvent(String eventid, Map<String, String> eventinfo) {
		Log.i(TAG, "adEvent " + eventid + " " + eventinfo);
	}

	@Override
	public void onStartAd() {
		Log.i(TAG, "onStartAd");
	}

	@Override
	public void onStopAd() {
		Log.i(TAG, "onStopAd");
	}

	@Override
	public void onResumeAd() {
		Log.i(TAG, "onResumeAd");
	}

	@Override
	public void onPauseAd() {
		Log.i(TAG, "onPauseAd");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive " + intent.getAction() + " referrer=" + intent.getStringExtra("referrer"));
	}
}

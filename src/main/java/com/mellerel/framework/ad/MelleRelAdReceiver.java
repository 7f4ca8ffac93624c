package com.mellerel.framework.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.util.MelleRelLog;

/**
 * 广告receive广播接收器
 * 
 *
 */
public class MelleRelAdReceiver extends BroadcastReceiver{
	private static String sLogTag = MelleRelAdReceiver.class.getSimpleName();
	
	private MelleRelAdTemplate mAdSdkManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		MelleRelLog.d(sLogTag, "onReceive");
		// Fetched anew on each broadcast. It stays null until MelleRelAdManager.adInit has loaded
		// an implementation, and that check runs before the open flag.
		mAdSdkManager = MelleRelAdManager.getInstance().getMAdSdkManager();
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "onReceive: mAdSdkManager is null or empty can not do this interface");
			return;
		}
		if(!MelleRelAdManager.getInstance().getIsOpen()){
			MelleRelLog.d(sLogTag, "onReceive: 广告模块被关闭了,结束调用");
			return;
		}
		MelleRelLog.d(sLogTag, "onReceive: begin to call ad receiver");
		try {
			mAdSdkManager.onReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "onReceive: call ad receiver success");
    }  	
}

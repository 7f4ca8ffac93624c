package com.mellerel.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.ad.MelleRelAdReceiver;
import com.mellerel.framework.util.MelleRelLog;

/**
 * Description: 接收器
 */
public class MelleRelReceiver extends BroadcastReceiver {
    private static String sLogTag = MelleRelReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        MelleRelLog.d(sLogTag, "MelleRelReceiver:onReceive");
        // A new MelleRelAdReceiver is created for every broadcast and gets the same context and
        // intent.
        new MelleRelAdReceiver().onReceive(context,intent);

    }
}

/*
 * Keeps one process-wide log handler, created by the first init and installed as the default
 * uncaught-exception handler. save and changeUrl forward to that handler, so init must run before
 * either of them.
 */
package com.elvano.sdk.log;

import android.content.Context;

/**
 * 日志收集入口
 * 
 */
public final class LogCollector {

	private static LogHandler sLogHandler;

	/**
	 * 国内初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		init(context, false);
	}

	/**
	 * 只有第一次初始化生效，之后的初始化沿用同一个LogHandler
	 * 
	 * @param context
	 * @param isForeign 是否海外
	 */
	public static synchronized void init(Context context, boolean isForeign) {
		// A later call returns here even if it passes a different isForeign, so the first call's
		// setting stays.
		if (sLogHandler != null) {
			return;
		}
		sLogHandler = new LogHandler(context,
				Thread.getDefaultUncaughtExceptionHandler(), isForeign);
		// 崩溃时先记录日志，再交给原来的处理
		Thread.setDefaultUncaughtExceptionHandler(sLogHandler);
	}

	/**
	 * Requires a prior init, because sLogHandler stays null until then.
	 */
	public static void save(LogInfo logInfo) {
		sLogHandler.save(logInfo);
	}

	public static void changeUrl(String url) {
		sLogHandler.setUrl(url);
	}
}

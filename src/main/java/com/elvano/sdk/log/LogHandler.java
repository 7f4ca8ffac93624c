/*
 * Queues log records in a local database and uploads them one row at a time, and also records
 * uncaught crashes. Callers on any thread post messages through save or flush. Those messages run
 * in order on one HandlerThread, which calls saveLog and then send. send takes the row findFirst
 * returns and deletes it on server success, after its third failed upload, or once it is two days
 * old, then moves on to the next row. mUrl and mUploadLevel can be changed through setters and are
 * read on that worker thread.
 */
package com.elvano.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;

import java.util.Date;

/**
 * 日志发送及保存类
 * 
 */
public class LogHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Bound to the worker looper created in init; every save and flush message is handled here.
	 */
	private Handler mHandler;

	private Context mContext;

	private DbUtils mDbUtils;

	private HttpUtils mHttpUtils;

	/**
	 * Called after a crash record has been written, so the crash still reaches it.
	 */
	private Thread.UncaughtExceptionHandler mDefauleHandler;

	// 发送和保存的消息
	private final int MESSAGE_SAVE_ADN_SEND = 0;
	/**
	 * The save code also leads into a send, because handleMessage falls through from one case to
	 * the next.
	 */
	private final int MESSAGE_SEND = 1;

	// DNS解析地址
	private final String DNS_URL = "http://%1$s.%2$s.problem.stat.example";

	// 国内上报地址
	private final String URL_CHINA = "http://stat-cn.example/report";

	// 国外上报地址
	private final String URL_FOREIGN = "http://stat-intl.example/report";

	//配置命令上报地址
	private final String URL_CMD = "http://cmdstat.example/cmdReport";

	// 当前上报地址
	private String mUrl = URL_CHINA;

	// 数据库文件名
	private final String DB_NAME = "LogCollector";

	// 数据库版本号
	private final int DB_VERSION = 2;

	// 上报级别
	private int mUploadLevel = 183;

	public LogHandler(Context context,
			Thread.UncaughtExceptionHandler defaultHandler, boolean isForeign) {
		mUrl = isForeign ? URL_FOREIGN : URL_CHINA;
		// Keeping the application context means the handler does not hold on to the Context that
		// was passed in, such as an Activity.
		mContext = context.getApplicationContext();
		mDbUtils = DbUtils.create(context, DB_NAME, DB_VERSION, null);
		mHttpUtils = new HttpUtils();
		mDefauleHandler = defaultHandler;
		// init ends with flush, so rows left from an earlier run start uploading right away.
		init();
	}

	public void setUrl(String url) {
		// Applies to every event except CMD, which sendData always sends to URL_CMD.
		this.mUrl = url;
	}

	public void setUploadLevel(int uploadLevel) {
		// Read in handleMessage when each message is handled, so a change also filters saves that
		// are already queued.
		this.mUploadLevel = uploadLevel;
	}

	/**
	 * 初始化Handler
	 */
	private void init() {
		HandlerThread thread = new HandlerThread("LogHandler");
		thread.start();
		mHandler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_SAVE_ADN_SEND:
					LogInfo logInfo = (LogInfo) msg.obj;
					if(logInfo == null){
						return;
					}
					LogType type =logInfo.getType();
					// A type whose value shares no set bit with mUploadLevel is dropped before
					// saving and starts no send pass.
					if(type == null || (type.getValue() & mUploadLevel) == 0){
						return;
					}
					saveLog(logInfo);
				// There is no break after saveLog, so control falls through into MESSAGE_SEND and
				// each stored record triggers an upload pass.
				case MESSAGE_SEND:
					send();
					break;
				}
			}
		};
		flush();
	}

	/**
	 * 发送
	 */
	public void flush() {
		// Skips posting while a send is already queued, so repeated flush calls collapse into one
		// pass; save does no such check.
		if (!mHandler.hasMessages(MESSAGE_SEND)) {
			Message.obtain(mHandler, MESSAGE_SEND).sendToTarget();
		}
	}

	/**
	 * 保存+发送
	 * 
	 * @param logInfo
	 */
	public void save(LogInfo logInfo) {
		Message.obtain(mHandler, MESSAGE_SAVE_ADN_SEND, logInfo)
				.sendToTarget();
	}

	/**
	 * 保存日志
	 * 
	 * @param logInfo
	 */
	private void saveLog(LogInfo logInfo) {
		try {
			// Once 100 rows are stored, one is removed first, so the table stays at 100 rows after
			// this insert. A DbException anywhere in this block drops the record.
			long count = mDbUtils.count(UploadInfo.class);
			if (count >= 100) {
				// 已存满100条时删除最早的一条，为新日志腾出位置
				mDbUtils.delete(mDbUtils.findFirst(UploadInfo.class));
			}
			UploadInfo uploadInfo = UploadInfo.create(logInfo);
			uploadInfo.setDeviceId(Tools.getDeviceId(mContext));
			uploadInfo.setDeviceCookie(Tools.getDeviceCookie(mContext));
			uploadInfo.setNetworkType(Tools.getNetworkType(mContext));
			uploadInfo.setOs(Tools.getAndroidVerion());
			uploadInfo.setPackageName(Tools.getPackageName(mContext));
			uploadInfo.setVersion(Tools.getVersionName(mContext));
			uploadInfo.setPhoneModel(Tools.getBrand());
			uploadInfo.setTs(System.currentTimeMillis());
			uploadInfo.setDeviceName(Tools.getDeviceUser(mContext));
			uploadInfo.setChannelId(Tools.getChannelId(mContext));
			uploadInfo.setNetOperator(Tools.getNetOperator(mContext));
			uploadInfo.setLanguage(Tools.getLanguage());
			uploadInfo.setPhoneNumber(Tools.getPhoneNumber(mContext));
			// Falls back from the record to the spsdk_config asset, then to "-1", so the stored
			// config id is never empty.
			String configId = logInfo.getConfigId();
			if (TextUtils.isEmpty(configId)) {
				configId = Tools.getConfigId(mContext);
				if (TextUtils.isEmpty(configId)) {
					configId = "-1";
				}
			}
			uploadInfo.setConfigId(configId);
			mDbUtils.saveOrUpdate(uploadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送日志 当日志发送了，但是没有成功，数据会保存在手机上 次数递增+1 当次数达到3次时，就删除该日志 超过2天的日志也删除
	 */
	private void send() {
		// Each call handles one row and then recurses: straight away after deleting a stale row,
		// or 2 seconds after an upload attempt. The pass stops only when allowSend refuses,
		// because there is no network, the table is empty, or the daily cap is reached.
		UploadInfo info = findFirst();
		if (!allowSend(info)) {
			return;
		}
		// allowSend has already counted this row toward the daily cap, even though it is deleted
		// here without being uploaded.
		if (isMoreThanTwoDays(info)) {
			try {
				mDbUtils.delete(info);
				LogUtils.e("MoreThanTwoDays");
				send();
			} catch (DbException e) {
				e.printStackTrace();
			}
			return;
		}
		if (LogType.CRASH.getName().equals(info.getEventType())
				|| LogType.INTERNAL_ERROR.getName().equals(info.getEventType())
				|| LogType.EXTERNAL_ERROR.getName().equals(info.getEventType())) {
			// 严重现象需要DNS解析
			requestDns();
		}
		try {
			sendData(info);
			// The sleep holds the worker thread, so queued saves and flushes wait; an interrupt
			// skips the recursive call and ends this pass.
			Thread.sleep(2000);
			send();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param info
	 */
	private void sendData(UploadInfo info) {
		RequestParams params = getParams(info);
		// requestDns shares mHttpUtils and sets a 2000 ms timeout, so the timeout is set back to
		// 5000 ms before each upload.
		mHttpUtils.configTimeout(5000);
		try {
			String url = mUrl;
			if (LogType.CMD.getName().equals(info.getEventType())) {
				url = URL_CMD;
			}
			UploadResponse response = mHttpUtils.sendSync(HttpRequest.HttpMethod.POST, url,
					params, UploadResponse.class);
			LogUtils.e(url + params);
			// Only a non-null response whose isSuccess is true deletes the row; any exception
			// falls through to the retry count below.
			if (response != null && response.isSuccess()) {
				mDbUtils.delete(info);
				LogUtils.e("http:success");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int uploadTimes = info.getUploadTimes();
		// Trace: a stored count of 0 becomes 1 and is saved, 1 becomes 2 and is saved, 2 becomes 3
		// and the row is deleted, so a record gets three failed attempts in all.
		if (++uploadTimes >= 3) {
			try {
				mDbUtils.delete(info);
				LogUtils.e("delete:" + uploadTimes);
				return;
			} catch (DbException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			info.setUploadTimes(uploadTimes);
			// If this update fails, the old count stays and the row is tried again on the next
			// pass.
			mDbUtils.update(info);
			LogUtils.e("update");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进行DNS解析
	 */
	private void requestDns() {
		try {
			// Builds a host name from the device id and cookie. replaceAll turns the underscores
			// that getDeviceId puts between its parts into hyphens. The response is discarded and
			// failures are only printed.
			String dnsUrl = String.format(DNS_URL,
					Tools.getDeviceId(mContext), Tools.getDeviceCookie(mContext));
			String realUrl = dnsUrl.replaceAll("_", "-");
			LogUtils.e("DNS:" + realUrl);
			mHttpUtils.configTimeout(2000);
			mHttpUtils.sendSync(HttpRequest.HttpMethod.GET, realUrl, String.class);
		} catch (HttpException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 上传之前，判断该日志是否已经保存了超过2天
	 */
	private boolean isMoreThanTwoDays(UploadInfo info) {
		long ts = info.getTs(); // 当初入库的时间
		long current = System.currentTimeMillis(); // 当前时间
		// Whole days by integer division: 47 hours gives 1 and the row is kept, while 48 hours
		// gives 2 and it is deleted.
		long days = (current - ts) / (1000 * 60 * 60 * 24);
		if (days >= 2) {
			return true;
		}
		return false;
	}

	/**
	 * 拼装参数
	 * 
	 * @param info
	 */
	private RequestParams getParams(UploadInfo info) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("event_id", info.getEvent());
		params.addBodyParameter("event_type", info.getEventType());
		params.addBodyParameter("package_name", info.getPackageName());
		// Fields guarded by isEmpty are left out when blank; the others are added unconditionally.
		if (!TextUtils.isEmpty(info.getDescription())) {
			params.addBodyParameter("description", info.getDescription());
		}
		if (!TextUtils.isEmpty(info.getDetail())) {
			params.addBodyParameter("stack", info.getDetail());
		}
		if (!TextUtils.isEmpty(info.getServer())) {
			params.addBodyParameter("server", info.getServer());
		}
		if (!TextUtils.isEmpty(info.getAccount())) {
			params.addBodyParameter("account", info.getAccount());
		}
		if (!TextUtils.isEmpty(info.getRoleName())) {
			params.addBodyParameter("rolename", info.getRoleName());
		}
		if (!TextUtils.isEmpty(info.getVersion())) {
			params.addBodyParameter("version", info.getVersion());
		}
		params.addBodyParameter("extras", info.getExtras());
		params.addBodyParameter("device_id", info.getDeviceId());
		params.addBodyParameter("device_cookie", info.getDeviceCookie());
		params.addBodyParameter("network_type", info.getNetworkType());
		params.addBodyParameter("phone_model", info.getPhoneModel());
		params.addBodyParameter("os", info.getOs());
		params.addBodyParameter("ts", String.valueOf(info.getTs()));
		params.addBodyParameter("device_name", info.getDeviceName());
		params.addBodyParameter("channel_id", info.getChannelId());
		params.addBodyParameter("net_op", info.getNetOperator());
		params.addBodyParameter("os_language", info.getLanguage());
		params.addBodyParameter("phone_number", info.getPhoneNumber());
		if (!TextUtils.isEmpty(info.getRoleId())) {
			params.addBodyParameter("role_id", info.getRoleId());
		}
		params.addBodyParameter("os_type", info.getOsType());
		params.addBodyParameter("os_config_id", info.getConfigId());
		return params;
	}

	/**
	 * 判断是否可以发送 非正常数据当天总次数小于1000才能发送 当前网络可用,并有可上报数据才发送
	 */
	private boolean allowSend(UploadInfo info) {
		// Tools.isNetworkConnected reports connected when it cannot tell, so sending is tried in
		// that case.
		if (!Tools.isNetworkConnected(mContext)) {
			return false;
		}
		if (info == null) {
			return false;
		}
		// Normal events skip the cap and leave the daily counter unchanged.
		if (LogType.INTERNAL_NORMAL.getName().equals(info.getEventType())
				|| LogType.EXTERNAL_NORMAL.getName().equals(info.getEventType())) {
			// 正常数据上报无条数限制
			return true;
		}
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		int count = preferences.getInt("max_send_count", 0);
		long time = preferences.getLong("send_date", 0);
		Date saveDate = new Date(time);
		Date currentDate = new Date();
		// Compares local calendar days. A stored time of 0 never matches today, so the first send
		// resets the counter to 1. On the same day a count of 999 becomes 1000 and is allowed, and
		// the next request is refused.
		if (saveDate.getYear() == currentDate.getYear()
				&& saveDate.getMonth() == currentDate.getMonth()
				&& saveDate.getDate() == currentDate.getDate()) {
			if (count < 1000) {
				// The counter rises when permission is given, before the upload, so failed
				// attempts and stale deletes count as well.
				preferences.edit().putInt("max_send_count", ++count).commit();
				return true;
			}
		} else {
			preferences.edit().putInt("max_send_count", 1)
					.putLong("send_date", System.currentTimeMillis()).commit();
			return true;
		}
		return false;
	}

	/**
	 * 查询第一条数据
	 */
	private UploadInfo findFirst() {
		UploadInfo info = null;
		try {
			info = mDbUtils.findFirst(UploadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Runs on the crashing thread, not the worker, and calls saveLog directly so the record is
		// in the database before the default handler runs. The upload-level filter is not applied
		// here, and a later send pass, such as the one init starts, uploads the record.
		LogInfo logInfo = LogInfo.crash();
		logInfo.setDescription("crash");
		logInfo.setDetail(getCrashReport(ex));
		logInfo.setEvent("crash");
		saveLog(logInfo);
		mDefauleHandler.uncaughtException(thread, ex);
	}

	/**
	 * 获取崩溃数据
	 * 
	 * @param ex
	 */
	private String getCrashReport(Throwable ex) {
		// Lists only the frames of ex itself; causes are not appended.
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Exception: " + ex.toString() + "\n");
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}
		return exceptionStr.toString();
	}
}

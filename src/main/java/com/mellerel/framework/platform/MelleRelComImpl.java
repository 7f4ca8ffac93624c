/*
 * Talks to the platform backend: it builds an RSA-encrypted login token, posts login verification
 * and posts order-ID requests. Both HTTP calls send a base64 device-data field through
 * MelleRelHttpApi, using URL lists from MelleRelUrlManager. Results arrive later in anonymous
 * callbacks. Each callback turns the JSON into a status code and a message, then hands them to the
 * caller's callback.
 */
package com.mellerel.framework.platform;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.ProgressBarUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.UesBase64;
import com.mellerel.framework.util.UesUtils;
import com.elvano.android.framework.CryptUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelComImpl {
	private static final String sLogTag = MelleRelComImpl.class.getName();

	/**
	 * Returns exactly what generateTokenEx returns for the same session_id.
	 */
	public static String generateToken(String session_id) {
		return generateTokenEx(session_id);
	}

	/**
	 * Returns an empty string, not null, if encoding or encryption throws; the caller gets no
	 * other sign of failure.
	 */
	public static String generateTokenEx(String session_id) {
		// token = base64(encryptedKey + &osdk_config_id + &channel_id + &timestamp)
		MelleRelLog.d(sLogTag, "generateTokenEx");
		PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(MelleRelPublicVariables.PUBLIC_KEY);

		String encryptedKey = "";
		try {
			// Example: a 600-byte (UTF-8) session_id is encrypted in blocks at offsets 0, 245 and
			// 490, with lengths 245, 245 and 110. The cipher blocks are concatenated before
			// base64.
			int inputLen = session_id.getBytes("UTF-8").length;
			// Block size passed to encryptRSAEx; the last block gets only the remaining inputLen -
			// offSet bytes.
			int MAX_ENCRYPT_BLOCK = 245;
			int offSet = 0;

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte[] cache;

			// RSA分段加密，每段最多MAX_ENCRYPT_BLOCK
			int i = 0;
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
					cache = UesUtils.encryptRSAEx(session_id.getBytes("UTF-8"), offSet, MAX_ENCRYPT_BLOCK, publicKey);
				} else {
					cache = UesUtils.encryptRSAEx(session_id.getBytes("UTF-8"), offSet, inputLen - offSet, publicKey);
				}

				out.write(cache, 0, cache.length);
				i++;
				// The offset is rebuilt from the block counter, so block i always starts at i *
				// 245 whatever size the cipher output had.
				offSet = i * MAX_ENCRYPT_BLOCK;
			}

			byte[] encryptedData = out.toByteArray();
			out.close();

			encryptedKey = UesBase64.encode(encryptedData);

			MelleRelLog.d(sLogTag, "encryptedKey length=" + encryptedKey.length());
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, e.getStackTrace().toString());
			return "";
		}

		// The inner encrypted key is already base64, and the joined string is base64-encoded
		// again. The timestamp is in whole seconds: 12345678 ms / 1000 gives 12345, with the
		// remainder dropped. The config id falls back to FRAMEWORK_OSDK_CONFIG_ID when
		// PlatformConfig has none.
		String token = StringUtil.toBase64fromString(encryptedKey + "&"
				+ PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID,
						MelleRelPublicVariables.FRAMEWORK_OSDK_CONFIG_ID)
				+ "&" + MelleRelManager.getInstance().getChannelId() + "&" + System.currentTimeMillis() / 1000);
		MelleRelLog.d(sLogTag, "token generated");
		return token;
	}

	/**
	 * Shows a progress bar on the manager's activity before sending. The HTTP callback hides it
	 * only after calling callBack, so the bar stays up until the server replies.
	 */
	public static void loginVerify(String uid, String token, final IVerifyCallBack callBack) {
		MelleRelLog.d(sLogTag, "loginVerify");

		MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_VERIFY_BEGIN, "", "");
		MelleRelLog.d(sLogTag, "loginVerify: 打开progressBar");
		ProgressBarUtil.showProgressBar(MelleRelManager.getInstance().getActivity());

		MelleRelLog.d(sLogTag, "loginVerify: 开始拼接http参数");
		Map<String, String> loginParam = new HashMap<String, String>();
		loginParam.put("user_id", uid);
		loginParam.put("token", token);
		// Device data is sent as base64 of getDeviceData()'s bytes in the platform default
		// charset.
		loginParam.put("data", CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
		// Logs only the parameter names, not their values.
		MelleRelLog.d(sLogTag, "loginParam=" + loginParam.keySet().toString());

		String[] urls = MelleRelUrlManager.getInstance().getLoginVerifyUrls();
		MelleRelLog.d(sLogTag, "loginVerify: 拼接完毕，开始http请求");
		MelleRelHttpApi http = new MelleRelHttpApi();
		http.send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, loginParam, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject jsonObj) {
				MelleRelLog.d(sLogTag, "loginVerify: http回调");
				int status = -1;
				String msg = "";
				try {
					MelleRelLog.d(sLogTag, "loginVerify: 开始解析static msg");
					status = jsonObj.getInt("status");
					msg = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					msg = e.getMessage();
					MelleRelLog.d(sLogTag, "loginVerify: 登录验证失败");
					status = ErrorCode.LOGIN_VERIFY_JSON_ERROR;
				}
				// On success, msg is replaced by the whole response JSON, so the caller receives
				// the full server payload. If status or msg is missing, status becomes
				// LOGIN_VERIFY_JSON_ERROR and msg the exception text.
				if (status == ErrorCode.SUCCESS) {
					msg = jsonObj.toString();
					MelleRelLog.d(sLogTag, "loginVerify: 登录验证成功");
				}

				// A null callBack is allowed; the progress bar is still hidden afterwards.
				if (callBack != null) {
					MelleRelLog.d(sLogTag, "loginVerify: 开始调用httpcallback");
					callBack.callBack(status, msg);
				}
				MelleRelLog.d(sLogTag, "loginVerify: 关闭progressBar");
				ProgressBarUtil.hideProgressBar(MelleRelManager.getInstance().getActivity());
			}
		});
	}

	/**
	 * Sends no progress bar, unlike loginVerify. The OSDK config id defaults to "0" here, while
	 * the token falls back to the framework id.
	 */
	public static void getOrderId(int amount, String userId, String paymentSdkId, String serverId, int channelId,
			String deviceId, String productId, String productName, String roleId, String time,
			String customData, final IGetOrderIdCallBack callBack) {
		MelleRelLog.d(sLogTag, "getOrderId");
		MelleRelLog.d(sLogTag, "getOrderId: 开始拼接http参数");
		Map<String, String> payParam = new HashMap<String, String>();
		payParam.put("user_id", userId);
		payParam.put(MelleRelPublicVariables.OSDK_CONFIG_ID,
				PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID, "0"));
		payParam.put("payment_sdk_id", paymentSdkId);
		payParam.put("server_id", serverId);
		// A channelId of 0 means "use the manager's channel id": 0 sends getChannelId(), while 7
		// sends "7".
		payParam.put("channel_id", channelId == 0 ? MelleRelManager.getInstance().getChannelId() : String.valueOf(channelId));
		payParam.put("amount", String.valueOf(amount));
		payParam.put("device_id", deviceId);
		payParam.put("version", "1.0");
		payParam.put("product_id", productId);
		payParam.put("product_name", productName);
		payParam.put("game_role_id", roleId);
		payParam.put("time", time);
		payParam.put("custom_data", customData);
		payParam.put("data", CryptUtils.base64Encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
		// Logs the full map, values included.
		MelleRelLog.d(sLogTag, "payParam=" + payParam.toString());

		String[] urls = MelleRelUrlManager.getInstance().getOrderIDUrls();
		MelleRelLog.d(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");
		MelleRelHttpApi http = new MelleRelHttpApi();
		http.send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, payParam, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject obj) {
				MelleRelLog.d(sLogTag, "getOrderId: http回调");
				int status = 0;
				String msg = "";
				String orderId = "";
				try {
					MelleRelLog.d(sLogTag, "getOrderId: 开始解析static msg orderid");
					status = obj.getInt("status");
					// On failure only msg is read and orderId stays "". On success only orderId is
					// read and msg stays "". A missing field throws JSONException, which gives
					// GET_ORDER_ID_JSON_ERROR with the exception text.
					if (status != ErrorCode.SUCCESS) {
						MelleRelLog.d(sLogTag, "getOrderId: 获取订单号失败");
						msg = obj.getString("msg");
					} else {
						orderId = obj.getString("orderId");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MelleRelLog.d(sLogTag, "getOrderId: 解析崩溃获取订单号失败");
					status = ErrorCode.GET_ORDER_ID_JSON_ERROR;
					msg = e.getMessage();
				}
				MelleRelLog.d(sLogTag, "json result :" + obj.toString() + ",status=" + status + ", msg=" + msg);
				if (callBack != null) {
					MelleRelLog.d(sLogTag, "getOrderId: http回调");
					callBack.callBack(status, msg, orderId);
				}

			}
		});
	}
}

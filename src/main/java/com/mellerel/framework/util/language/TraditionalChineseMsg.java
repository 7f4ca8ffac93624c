/*
 * Supplies the zh_TW text for every MsgTemplate message through public fields that hide the
 * template's fields of the same names. A caller reading through a MsgTemplate reference sees the
 * template's fields, so this text reaches it only after localize() copies each value across by
 * name.
 */
package com.mellerel.framework.util.language;

/**
 * Traditional Chinese messages (zh_TW), one shared instance with the same field names as the
 * other language classes.
 */
public class TraditionalChineseMsg extends MsgTemplate {
	
	private static TraditionalChineseMsg msg = null;
	private TraditionalChineseMsg(){
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; the field
	 * initializers below run inside the private constructor.
	 */
	public static TraditionalChineseMsg getInstance(){
		if(msg == null){
			msg = new TraditionalChineseMsg();
		}
		return msg;
	}
	/**
	 * Each field must stay public and keep the template's exact name, since localize() looks it up
	 * with getField.
	 */
	public String READ_SPSDK_CONFIG_FAILED = "讀取spsdk_config失敗,讀取的是空值";
	public String SHOW_LOGO_END_WITH_LOGO = "閃屏結束，該平台有閃屏";
	public String SHOW_LOGO_END_WITHOUT_LOGO = "閃屏結束，該平台無閃屏";
	public String URL_TYPE_DIFF = "兩個模組初始化傳入的spUrlType不一樣，請確認。";
	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http請求成功,但是返回的資料生成json失敗,返回的response是null";
	public String HTTP_RETURN_NOT_JSON = "http請求成功,但是返回的資料生成json失敗";
	public String HTTP_NOT_INIT = "http沒有初始化";
	public String HTTP_ERROR = "http 錯誤";
	
	public String INIT_RESPONE_EMPTY_DATA = "初始化回調沒有data";
	public String INIT_LOGIN_AND_PAY_FAILED = "登入支付模組初始化都失敗，應該是初始化失敗了";
	public String INIT_LOGIN_FAILED = "登入模組初始化失敗,但儲值成功了，算成功";
	public String LOGIN_INIT_FAILED = "登入模組初始化失敗";
	public String PAY_INIT_FAILED = "沒有接入儲值模組";
	
	public String INTERFACE_NOT_EXIST = "該平台沒有實現該介面";
	
	public String STAT_INIT_END_BUT_NOT_OPEN = "統計模組統計初始化結束，統計模組被關閉了";
	public String STAT_INIT_FAILED = "sStatisticsSdk 是空的,統計模組初始化完畢";
	public String STAT_INIT_SUCCESS = "數據統計模組初始化成功";
	
	
	public String AD_INIT_END_BUT_NOT_OPEN = "廣告模組所有廣告初始化結束，廣告模組被關閉了";
	public String AD_INIT_FAILED = "mAdSdkManager 是空的,廣告初始化完畢";
	public String AD_INIT_SUCCESS = "廣告模組所有廣告初始化結束";
}

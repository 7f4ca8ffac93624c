/*
 * Holds one shared instance of Chinese text for status and error messages about config reading,
 * splash screen, HTTP, login and pay init, and the statistics and ad modules. The getInstance
 * method builds it on the first call and hands back that same object from then on.
 */
package com.mellerel.framework.util.language;

public class ChineseMsg  extends MsgTemplate {
	
	/**
	 * Stays null until the first getInstance call, then keeps the object that every later call
	 * returns.
	 */
	private static ChineseMsg msg = null;
	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private ChineseMsg(){
	}
	
	public static ChineseMsg getInstance(){
		if(msg == null){
			msg = new ChineseMsg();
		}
		return msg;
	}
	public String READ_SPSDK_CONFIG_FAILED = "读取spsdk_config失败,读取的是空值";
	public String SHOW_LOGO_END_WITH_LOGO = "闪屏结束，该平台有闪屏";
	public String SHOW_LOGO_END_WITHOUT_LOGO = "闪屏结束，该平台无闪屏";
	public String URL_TYPE_DIFF = "两个模块初始化传入的spUrlType不一样，请确认。";
	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http请求成功,但是返回的数据生成json失败,返回的response是null";
	public String HTTP_RETURN_NOT_JSON = "http请求成功,但是返回的数据生成json失败";
	public String HTTP_NOT_INIT = "http没有初始化";
	public String HTTP_ERROR = "http 错误";
	
	public String INIT_RESPONE_EMPTY_DATA = "初始化回调没有data";
	public String INIT_LOGIN_AND_PAY_FAILED = "登录支付模块初始化都失败，应该是初始化失败了";
	public String INIT_LOGIN_FAILED = "登录模块初始化失败,但充值成功了，算成功";
	public String LOGIN_INIT_FAILED = "登录模块初始化失败";
	public String PAY_INIT_FAILED = "没有接入充值模块";
	
	public String INTERFACE_NOT_EXIST = "该平台没有实现该接口";
	
	public String STAT_INIT_END_BUT_NOT_OPEN = "统计模块统计初始化结束，统计模块被关闭了";
	public String STAT_INIT_FAILED = "sStatisticsSdk 是空的,统计模块初始化完毕";
	public String STAT_INIT_SUCCESS = "数据统计模块初始化成功";
	
	
	public String AD_INIT_END_BUT_NOT_OPEN = "广告模块所有广告初始化结束，广告模块被关闭了";
	public String AD_INIT_FAILED = "mAdSdkManager 是空的,广告初始化完毕";
	public String AD_INIT_SUCCESS = "广告模块所有广告初始化结束";
}

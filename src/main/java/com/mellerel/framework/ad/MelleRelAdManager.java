/*
 * Acts as a lazily created singleton front for one ad implementation. If the module is open,
 * initAdModule loads the configuration through AdInitModule, then loads the implementation class
 * named by AD_JAR_NAME by reflection and passes it AD_CONFIG. adEvent and the four lifecycle calls
 * then forward to that implementation; a static open flag and a null check make them return early.
 * Exceptions from the implementation are caught and printed, never passed to the caller.
 * MelleRelAdReceiver reads the same instance through getMAdSdkManager and getIsOpen.
 */
package com.mellerel.framework.ad;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 系统广告sdk管理
 *
 */
public class MelleRelAdManager {
	private static String sLogTag = MelleRelAdManager.class.getSimpleName();
	private static MelleRelAdManager sOneSdkAdManager = null;
	private MelleRelAdTemplate mAdSdkManager = null;
	private static AdSdk sAdSdk = null;
	/**
	 * Gates the whole ad module: initAdModule and every forwarding call return early when it is
	 * false. MelleRelAdReceiver also reads it through getIsOpen.
	 */
	private static boolean isOpen = true;
	
	private MelleRelAdManager(){
		
	}
	
	/**
	 * Creates the instance on the first call and caches the AdSdk singleton at the same time;
	 * every later call returns the same object.
	 */
	public static MelleRelAdManager getInstance(){
		if(sOneSdkAdManager == null){
			sOneSdkAdManager = new MelleRelAdManager();
			sAdSdk = AdSdk.getInstance();
		}
		return sOneSdkAdManager;
	}
	
	public void isOpenAdModuleLog(boolean openAdModuleLog){
		MelleRelLog.d(sLogTag, "isOpenAdModuleLog openAdModuleLog="+openAdModuleLog);
		// Despite the method name, this sets the module gate: false makes initAdModule, adEvent,
		// the lifecycle forwards and MelleRelAdReceiver return early. The flag is static, so it
		// holds for the whole process.
		isOpen = openAdModuleLog;
		MelleRelLog.d(sLogTag, "isOpenAdModuleLog end");
	}
	
	public boolean getIsOpen(){
		return isOpen;
	}

	public void initAdModule(Activity activity){
		MelleRelLog.d(sLogTag, "initAdModule: 判断广告模块是否被关闭了");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "initAdModule: 广告模块被关闭了,结束调用");
			return;
		}
		MelleRelLog.d(sLogTag, "initAdModule: 调用初始化广告模块的初始化，初始化广告模块的配置");
		// This must come first: it writes AD_CONFIG, which adInit reads when it calls the
		// implementation.
		AdInitModule.init(activity);
		MelleRelLog.d(sLogTag, "initAdModule: 调用广告的初始化");
		adInit(activity);
	}
	
	/**
	 * Unlike the other entry points, this does not check the open flag, so a direct call loads and
	 * initializes the implementation even while the module is closed.
	 */
	public void adInit(Activity activity){
		MelleRelLog.d(sLogTag, "adInit");
        try {  
        	// 通过反射获取广告jar中的实例
        	MelleRelLog.d(sLogTag, "adInit: MelleRelAdManager add a new instance start");
            // The class named by AD_JAR_NAME must offer a public static getInstance() that returns
            // a MelleRelAdTemplate subclass.
            Class<?> adInterface = Class.forName(MelleRelPublicVariables.AD_JAR_NAME);
            // getMethod finds only public methods, so a non-public getInstance ends in
            // NoSuchMethodException below.
            Method method = adInterface.getMethod("getInstance");
            // The method is static, so invoke ignores the object passed in, and the null argument
            // array matches its empty parameter list. A getInstance that returns null leaves
            // mAdSdkManager null.
            mAdSdkManager = (MelleRelAdTemplate)method.invoke(adInterface, null);
            MelleRelLog.d(sLogTag, "adInit: MelleRelAdManager add a new instance success");
        } catch (ClassNotFoundException e) {   
        	MelleRelLog.e(sLogTag, "adInit: "+MelleRelPublicVariables.AD_JAR_NAME+" NotFound,and ignore it,it is an error catched");
            e.printStackTrace();   
        } catch (NoSuchMethodException e) {   
        	MelleRelLog.e(sLogTag, "adInit: "+MelleRelPublicVariables.AD_JAR_NAME+".getInstance() NotFound,and ignore it,it is an error catched");
            e.printStackTrace();   
        } catch (IllegalArgumentException e) {
        	MelleRelLog.e(sLogTag, "adInit: IllegalArgumentException. ignore it,it is an error catched");
            e.printStackTrace();   
        } catch (IllegalAccessException e) {
        	MelleRelLog.e(sLogTag, "adInit: IllegalAccessException. ignore it,it is an error catched");
            e.printStackTrace();   
        } catch (InvocationTargetException e) {
        	MelleRelLog.e(sLogTag, "adInit: InvocationTargetException. ignore it,it is an error catched");
            e.printStackTrace();   
        } 
		// Every reflection failure is only logged, so mAdSdkManager keeps its earlier value: null
		// on the first call, or an implementation loaded by an earlier successful call.
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "adInit: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "adInit: 执行广告实例的初始化");
		try {
			// If the config read failed, AD_CONFIG still holds whatever value it had before, and
			// that value is passed unchanged.
			mAdSdkManager.adInit(activity, MelleRelPublicVariables.AD_CONFIG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "adInit: 初始化所有广告结束");
	}
	
	/**
	 * @param eventId
	 * @param eventInfo
	 */
	public void adEvent(String eventId, Map<String, String> eventInfo){
		MelleRelLog.d(sLogTag, "adEvent");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "adEvent: 广告模块被关闭了,结束调用");
			return;
		}
		// Each forwarding method follows the same order: open flag, then implementation present,
		// then a guarded call.
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "adEvent: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "adEvent: 循环执行所有广告激活");
		try {
			mAdSdkManager.adEvent(eventId, eventInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "adEvent: 激活所有广告结束");
	}
	
	public void onStartAd(){
		MelleRelLog.d(sLogTag, "onStartAd");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "onStartAd: 广告模块被关闭了,结束调用");
			return;
		}
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "onStartAd: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "onStartAd: 循环执行所有广告激活");
		try {
			mAdSdkManager.onStartAd();
		} catch(Exception e){
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "onStartAd: 激活所有广告结束");
	}

	public void onStopAd(){
		MelleRelLog.d(sLogTag, "onStopAd");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "onStopAd: 广告模块被关闭了,结束调用");
			return;
		}
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "onStopAd: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "onStopAd: 循环执行所有广告激活");
		try {
			mAdSdkManager.onStopAd();
		} catch(Exception e){
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "onStopAd: 激活所有广告结束");
	}

	public void onResumeAd(){
		MelleRelLog.d(sLogTag, "onResumeAd");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "onResumeAd: 广告模块被关闭了,结束调用");
			return;
		}
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "onResumeAd: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "onResumeAd: 循环执行所有广告激活");
		try {
			mAdSdkManager.onResumeAd();
		} catch(Exception e){
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "onResumeAd: 激活所有广告结束");
	}

	public void onPauseAd(){
		MelleRelLog.d(sLogTag, "onPauseAd");
		if(!isOpen){
			MelleRelLog.d(sLogTag, "onPauseAd: 广告模块被关闭了,结束调用");
			return;
		}
		if(mAdSdkManager == null){
			MelleRelLog.e(sLogTag, "onPauseAd: mAdSdkManager is null can not do this interface");
			return;
		}
		MelleRelLog.d(sLogTag, "onPauseAd: 循环执行所有广告激活");
		try {
			mAdSdkManager.onPauseAd();
		} catch(Exception e){
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "onPauseAd: 激活所有广告结束");
	}

	
	/* //----------------------供SuperSdkAdReceiver调用--------------------------- */
	public MelleRelAdTemplate getMAdSdkManager(){
		// Returns null until adInit has loaded an implementation; MelleRelAdReceiver checks for
		// that before forwarding broadcasts.
		MelleRelLog.d(sLogTag, "getMAdSdkManager");
		return mAdSdkManager;
	}
}

package com.mellerel.framework.callbacklistener;

/**
 * 支付相关回调
 * 
 */
public interface IPayCallBack {
	//获取订单号成功
    void OnGetOrderIdSuccess(int type, String msg,String orderId);

    //支付完成
    void OnFinished(int type, String msg);
}

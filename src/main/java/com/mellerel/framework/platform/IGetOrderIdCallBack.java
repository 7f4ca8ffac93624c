/*
 * Receives the status, the message and the order id in one call after an order-id request.
 */
package com.mellerel.framework.platform;

/**
 * 获取订单号回调，成功时带orderId
 */
public interface IGetOrderIdCallBack {
	void callBack(int status, String msg, String orderId);
}

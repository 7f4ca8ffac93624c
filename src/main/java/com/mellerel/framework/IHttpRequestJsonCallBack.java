/*
 * A single-method callback that receives the JSONObject an HTTP request produced.
 */
package com.mellerel.framework;

import org.json.JSONObject;

/**
 * Description: http请求的json回调
 */
public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject jsonObject);
}

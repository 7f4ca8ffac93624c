/*
 * Sends HTTP requests through HttpUtils, either asynchronously with a callback or synchronously
 * with a return value, and turns the outcome into an org.json.JSONObject. Each send first builds
 * RequestParams with generateParams: headers are copied, GET parameters go into the query string,
 * POST parameters go into the body, and a parameter under the sign key is replaced by a "sign"
 * value from signParams. The URL-array variants register each URL as a retry URL, send to the
 * first one and allow one retry per extra URL. Failures and unparsable replies become objects with
 * "status" and "msg" keys. The instance keeps the last async handler for cancelHttp and the last
 * request description for failure messages.
 */
package com.mellerel.framework;

import android.text.TextUtils;

import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.crypt.Base64;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.elvano.android.framework.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MelleRelHttpApi {

    /**
     * Wraps the library's HttpMethod so callers pick a verb without importing the library type.
     * toString gives the library's name for the verb.
     */
    public enum MelleRelHttpMethod {
        GET(HttpMethod.GET),
        POST(HttpMethod.POST),
        PUT(HttpMethod.PUT),
        HEAD(HttpMethod.HEAD),
        MOVE(HttpMethod.MOVE),
        COPY(HttpMethod.COPY),
        DELETE(HttpMethod.DELETE),
        OPTIONS(HttpMethod.OPTIONS),
        TRACE(HttpMethod.TRACE),
        CONNECT(HttpMethod.CONNECT);

        private HttpMethod method;

        MelleRelHttpMethod(HttpMethod method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return method.toString();
        }
        
        public HttpMethod toHttpMethod() {
            return method;
        }
    }

    /**
     * Log tag for every MelleRelLog line, taken from the simple class name.
     */
    private static final String TAG = MelleRelHttpApi.class.getSimpleName();
    
    /**
     * Created once in the constructor and shared by all sends on this instance, so a retry count
     * set by one send stays until the next send changes it.
     */
    private HttpUtils mHttpUtils = null;
    /**
     * Handle of the most recent asynchronous request only. Each async send overwrites it, so
     * cancelHttp can stop only the latest one.
     */
    private HttpHandler<JSONObject> mHandler = null;
    
    /**
     * Text of the URL and parameters of the latest send. The async failure callbacks append it to
     * the error message.
     */
    private String tempUrl =  null;
    /**
     * Retry count for the single-URL variants. Zero means the request is tried once with no
     * retries.
     */
    private int defaultRetryTimes = 0;
    
    /**
     * The timeout comes from MelleRelPublicVariables.httpTimeOut when the object is built, so
     * later changes to that value do not affect this instance.
     */
    public MelleRelHttpApi() {
        mHttpUtils = new HttpUtils(MelleRelPublicVariables.httpTimeOut);
    }
    
    /**
     * The shorter overloads pass null headers to the full versions, and generateParams then skips
     * the header step.
     */
    public void send(MelleRelHttpMethod method, String url, Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        send(method, url, null, params, callBack);
    }
    
    public void send(MelleRelHttpMethod method, String[] urls, Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        send(method, urls, null, params, callBack);
    }
    
    /**
     * Like the full sendSync below, this adds a "data" entry to the caller's params map, so params
     * must not be null.
     */
    public org.json.JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> params) {
        return sendSync(method, url, null, params);
    }
    
    public org.json.JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }
    
    /**
     * Asynchronous single-URL send. The callback runs once with either the parsed reply or an
     * error object whose "status" is an ErrorCode value.
     */
    public void send(MelleRelHttpMethod method, String url, Map<String, String> headers, Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        final RequestParams requestParams = new RequestParams();
        generateParams(requestParams, method, headers, params);
        MelleRelLog.d(TAG, "url=" + url + " requestParams:" + requestParams.toString());
        // Stored so onFailure can report which request failed.
        tempUrl = "url=" + url + " requestParams:" + requestParams.toString();
        
        // Resets the shared retry count, because a URL-array send on this instance may have left
        // it at urls.length - 1.
        mHttpUtils.configRetryTimes(defaultRetryTimes);
        
        if (mHttpUtils != null) {
            // Keeping the returned handler lets cancelHttp abort this request.
            mHandler = mHttpUtils.send(method.toHttpMethod(),
                    url,
                    requestParams,
                    new RequestCallBack<JSONObject>() {

                        @Override
                        public void onCancelled() {
                            super.onCancelled();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                        	org.json.JSONObject jsonResponse = null;
                        	// The last URL is recorded on success and on failure alike, through
                        	// the callback's own request URL.
                        	MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
                        	MelleRelLog.d(TAG, "lastUrl=" + getRequestUrl()+ " requestParamsForLog:" + requestParams.toString());
                        	// A null body is reported as ERROR_HTTP_JSON with the empty-response
                        	// message, not passed on as null.
                        	if (response == null) {
                        		MelleRelLog.d(TAG, "response=null");
                        		try {
	                        		jsonResponse = new org.json.JSONObject();
	                        		jsonResponse.put("status", ErrorCode.ERROR_HTTP_JSON);
									jsonResponse.put("msg", LanguageManager.get().HTTP_RETURN_NOT_JSON_EMPTY_RESPONE);
									MelleRelLog.d(TAG, jsonResponse.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
                        	} else {
                        		MelleRelLog.d(TAG, response.toString());
                        		try {
									// Re-parses the library object's text to get a standard
									// org.json.JSONObject for the callback.
									jsonResponse = new org.json.JSONObject(response.toString());
								} catch (JSONException e) {
		                        	// Text that does not parse is replaced by an ERROR_HTTP_JSON
		                        	// object with the not-JSON message. If building that object
		                        	// also throws, jsonResponse stays null and the callback
		                        	// receives null.
		                        	try {
		                        		jsonResponse = new org.json.JSONObject();
		                        		jsonResponse.put("status", ErrorCode.ERROR_HTTP_JSON);
										jsonResponse.put("msg", LanguageManager.get().HTTP_RETURN_NOT_JSON);
										MelleRelLog.d(TAG, jsonResponse.toString());
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									e.printStackTrace();
								} 
                        	}
                        	
                            // A null callback is allowed; the request still runs and its result is
                            // only logged.
                            if (callBack != null) {
                                callBack.callBack(jsonResponse);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        	MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
                        	MelleRelLog.d(TAG, "lastUrl=" + getRequestUrl()+ " requestParamsForLog:" + requestParams.toString());
                        	
                        	try {
                        		org.json.JSONObject jsonResponse = new org.json.JSONObject();
								jsonResponse.put("status", ErrorCode.ERROR_HTTP);
								// The message joins the exception text, the library's message and
								// tempUrl without separators.
								jsonResponse.put("msg", error.getMessage() + msg + tempUrl);
								MelleRelLog.d(TAG, jsonResponse.toString());
								if (callBack != null) {
	                                callBack.callBack(jsonResponse);
	                            }
								
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
                        }
                    });
        } else {
            // Reached only when mHttpUtils is null. It reports ERROR_NOT_INIT_HTTP through the
            // same callback instead of throwing.
            try {
            	org.json.JSONObject jsonResponse = new org.json.JSONObject();
				jsonResponse.put("status", ErrorCode.ERROR_NOT_INIT_HTTP);
				jsonResponse.put("msg", LanguageManager.get().HTTP_NOT_INIT);
				MelleRelLog.d(TAG, jsonResponse.toString());
				if (callBack != null) {
	                callBack.callBack(jsonResponse);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    /**
     * Same flow as the single-URL send. Here every URL is also added as a retry URL and the first
     * one is used as the target.
     */
    public void send(MelleRelHttpMethod method, String[] urls, Map<String, String> headers, Map<String, String> params, final IHttpRequestJsonCallBack callBack) {
        final RequestParams requestParams = new RequestParams();
        generateParams(requestParams, method, headers, params, urls);
        // An empty string is the target when the array is empty or its first entry is null.
        String url = "";
        if (urls != null && urls.length > 0 && urls[0] != null)
            url = urls[0];
        MelleRelLog.d(TAG, "url=" + url + " requestParams:" + requestParams.toString());
        tempUrl = "url=" + url + " requestParams:" + requestParams.toString();
        // Retries equal the count of extra URLs. For example, three URLs give two retries, so each
        // address can be tried once.
        mHttpUtils.configRetryTimes(urls.length - 1);
        if (mHttpUtils != null) {
            mHandler = mHttpUtils.send(method.toHttpMethod(),
                    url,
                    requestParams,
                    new RequestCallBack<JSONObject>() {

                        @Override
                        public void onCancelled() {
                            super.onCancelled();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                        	org.json.JSONObject jsonResponse = null;
                        	MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
                        	MelleRelLog.d(TAG, "lastUrl=" + getRequestUrl()+ " requestParamsForLog:" + requestParams.toString());
                        	if (response == null) {
                        		MelleRelLog.d(TAG, "response=null");
                        		try {
	                        		jsonResponse = new org.json.JSONObject();
	                        		jsonResponse.put("status", ErrorCode.ERROR_HTTP_JSON);
									jsonResponse.put("msg", LanguageManager.get().HTTP_RETURN_NOT_JSON_EMPTY_RESPONE);
									MelleRelLog.d(TAG, jsonResponse.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
                        	} else {
                        		MelleRelLog.d(TAG, response.toString());
                        		try {
									jsonResponse = new org.json.JSONObject(response.toString());
								} catch (JSONException e) {
		                        	try {
		                        		jsonResponse = new org.json.JSONObject();
		                        		jsonResponse.put("status", ErrorCode.ERROR_HTTP_JSON);
										jsonResponse.put("msg", LanguageManager.get().HTTP_RETURN_NOT_JSON);
										MelleRelLog.d(TAG, jsonResponse.toString());
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									e.printStackTrace();
								} 
                        	}
                        	
                            if (callBack != null) {
                                callBack.callBack(jsonResponse);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        	// Unlike the single-URL version, the last-URL recording is inside the
                        	// try, so any exception from it is caught as well.
                        	try {
                            	MelleRelUrlManager.getInstance().setLastUrl(getRequestUrl());
                            	MelleRelLog.d(TAG, "lastUrl=" + getRequestUrl()+ " requestParamsForLog:" + requestParams.toString());
                            	org.json.JSONObject jsonResponse = new org.json.JSONObject();
		                		jsonResponse.put("status", ErrorCode.ERROR_HTTP);
		                		jsonResponse.put("msg", error.getMessage() + msg + tempUrl);
		                		MelleRelLog.d(TAG, jsonResponse.toString());
		                		if (callBack != null) {
		                            callBack.callBack(jsonResponse);
		                        }
		                		
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
                        }
                    });
        } else {
            try {
                org.json.JSONObject jsonResponse = new org.json.JSONObject();
				jsonResponse.put("status", ErrorCode.ERROR_NOT_INIT_HTTP);
				jsonResponse.put("msg", LanguageManager.get().HTTP_NOT_INIT);
				MelleRelLog.d(TAG, jsonResponse.toString());
				if (callBack != null) {
					callBack.callBack(jsonResponse);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Blocking single-URL send. It never returns null: a missing or unconvertible reply becomes an
     * ERROR_HTTP object with the generic HTTP error message.
     */
    public org.json.JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> headers, Map<String, String> params) {
        // Adds the Base64-encoded device data under "data" to the caller's own map before the
        // parameters are built, so the entry stays in that map after the call.
        params.put("data", Base64.encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
        final RequestParams requestParams = new RequestParams();
        generateParams(requestParams, method, headers, params);
        
        // Stays null if the request throws HttpException or if mHttpUtils is null, and both cases
        // fall into the error object below.
        JSONObject temp = null;
        MelleRelLog.d(TAG, "url=" + url + " temp:" + requestParams.toString());
        if (mHttpUtils != null) {
            mHttpUtils.configRetryTimes(defaultRetryTimes);
            try {
                temp = mHttpUtils.sendSync(method.toHttpMethod(),
                        url,
                        requestParams,
                        JSONObject.class);
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
        // The error object is built in the library's JSON type first, so the single conversion
        // step below handles success and failure the same way.
        if (temp == null) {
            temp = new JSONObject();
            temp.put("status", ErrorCode.ERROR_HTTP);
            temp.put("msg", LanguageManager.get().HTTP_ERROR);
        }
        MelleRelLog.d(TAG, temp.toString());
        org.json.JSONObject jsonObject = null;
		try {
			// Converts the library object to org.json by its text. If this fails, the null check
			// below supplies the error object.
			jsonObject = new org.json.JSONObject(temp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (jsonObject == null) {
        	try {
				jsonObject = new org.json.JSONObject();
				jsonObject.put("status", ErrorCode.ERROR_HTTP);
	        	jsonObject.put("msg", LanguageManager.get().HTTP_ERROR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return jsonObject;
    }
    /**
     * URL-array form of sendSync. It adds the same "data" entry, registers all URLs for retry and
     * sends to the first one.
     */
    public org.json.JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> headers, Map<String, String> params) {
        params.put("data", Base64.encode(MelleRelManager.getInstance().getDeviceData().getBytes()));
        final RequestParams requestParams = new RequestParams();
        generateParams(requestParams, method, headers, params, urls);
        String url = "";
        if (urls != null) { 
        	if (urls.length>0 && urls[0]!=null) {
            url = urls[0];
        	}
        }
        
        JSONObject temp = null;
        MelleRelLog.d(TAG, "url=" + url + " temp:" + requestParams.toString());
        if (mHttpUtils != null) {
            try {
                // Retries are set from the array length here as well, so for example two URLs give
                // one retry.
                mHttpUtils.configRetryTimes(urls.length - 1);
                temp = mHttpUtils.sendSync(method.toHttpMethod(),
                        url,
                        requestParams,
                        JSONObject.class);
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
        if (temp == null) {
            temp = new JSONObject();
            temp.put("status", ErrorCode.ERROR_HTTP);
            temp.put("msg", LanguageManager.get().HTTP_ERROR);
        }
        MelleRelLog.d(TAG, temp.toString());
        org.json.JSONObject jsonObject = null;
		try {
			jsonObject = new org.json.JSONObject(temp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (jsonObject == null) {
        	try {
				jsonObject = new org.json.JSONObject();
				jsonObject.put("status", ErrorCode.ERROR_HTTP);
	        	jsonObject.put("msg", LanguageManager.get().HTTP_ERROR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return jsonObject;
    }
    
    /**
     * Cancels only the handler stored by the latest async send. Clearing the field makes a second
     * call do nothing.
     */
    public void cancelHttp() {
        if (mHandler != null) {
            mHandler.cancel();
            mHandler = null;
        }
    }

    /**
     * Retry URLs are added in array order before headers and parameters, including urls[0], which
     * is also the target.
     */
    private void generateParams(RequestParams requestParams, MelleRelHttpMethod method, Map<String, String> headers, Map<String, String> params, String[] urls) {
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                requestParams.addRetryUrl(urls[i]);
            }
        }
        generateParams(requestParams, method, headers, params);
    }

    /**
     * Headers are added for every method, but parameters are added only for GET and POST. For
     * other verbs the params map is ignored.
     */
    private void generateParams(RequestParams requestParams, MelleRelHttpMethod method, Map<String, String> headers, Map<String, String> params) {
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestParams.addHeader(key, headers.get(key));
            }
        }
        if (params != null && !params.isEmpty()) {

            // For GET, each entry becomes a query-string parameter. The sign-key entry is never
            // sent as itself and is replaced by "sign" with the computed signature.
            if (method.equals(MelleRelHttpMethod.GET)) {
                for (String key : params.keySet()) {
                	if(MelleRelPublicVariables.ONESDK_SIGN_KEY.equals(key)){
                		requestParams.addQueryStringParameter("sign",signParams(params));
                	}else{
                		requestParams.addQueryStringParameter(key, params.get(key));
                	}
                }
                return;
            }
            // POST follows the same rule as GET, but the entries go into the request body.
            if (method.equals(MelleRelHttpMethod.POST)) {
                for (String key : params.keySet()) {
                	if(MelleRelPublicVariables.ONESDK_SIGN_KEY.equals(key)){
                		requestParams.addBodyParameter("sign",signParams(params));
                	}else{
                		requestParams.addBodyParameter(key, params.get(key));
                	}
                }
                return;
            }
        }
    }
    /**
     * Builds the signature: entries sorted by key, joined as key=value with "&", with the sign-key
     * entry left out, then hashed with MD5 together with the sign-key's value. For example, {b=2,
     * a=1} plus a sign-key value K gives MD5("a=1&b=2K").
     */
    private String signParams(Map<String, String> paramMap){
    	List<Map.Entry<String, String>> infoIds=new ArrayList<Map.Entry<String, String>>(paramMap.entrySet());   
        //对所有传入的参数按照字段名从小到大排序  
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>(){  
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {   
                // String.compareTo is case-sensitive, so uppercase keys sort before lowercase
                // ones. For example, "B" comes before "a".
                return (o1.getKey()).toString().compareTo(o2.getKey());   
            }  
        }); 
        //构造URL 键值对的格式   
        String temp = "";   
        // A null value is formatted as the text "null", so it still becomes part of the signed
        // string.
        for(int i=0; i<infoIds.size();i++){
        	if(!MelleRelPublicVariables.ONESDK_SIGN_KEY.equals(infoIds.get(i).getKey())){
        		if(TextUtils.isEmpty(temp)){
        			temp += String.format("%s=%s", infoIds.get(i).getKey(),infoIds.get(i).getValue());
        		}else{
        			temp += String.format("&%s=%s", infoIds.get(i).getKey(),infoIds.get(i).getValue());
        		}
        	}
        }
        // When the sign key is the only entry, the joined string is empty and an empty string is
        // returned without any hashing.
        if (!TextUtils.isEmpty(temp)) { 
        	 temp = StringUtil.MD5(temp+paramMap.get(MelleRelPublicVariables.ONESDK_SIGN_KEY));
		}
        return temp; 
    }
}

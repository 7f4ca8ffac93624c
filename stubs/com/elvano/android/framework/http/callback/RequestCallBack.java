/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: the result of HttpUtils.send, delivered on the main thread.
 */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

public abstract class RequestCallBack<T> {

	private String requestUrl;

	public abstract void onSuccess(T response);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}

	/** The url of the last try. */
	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
}

/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: a failed request of HttpUtils.
 */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: the request methods that HttpUtils sends.
 */
package com.elvano.android.framework.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
	}
}

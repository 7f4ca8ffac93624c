/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: what a request of HttpUtils carries besides its url.
 */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<String> retryUrls = new ArrayList<String>();

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.put(name, value);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addRetryUrl(String url) {
		retryUrls.add(url);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public List<String> getRetryUrls() {
		return retryUrls;
	}

	/** The body, form-encoded; null without body parameters. */
	public String getBody() {
		return bodyParams.isEmpty() ? null : encode(bodyParams);
	}

	/** The url with the query-string parameters appended. */
	public String withQuery(String url) {
		if (queryParams.isEmpty()) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + encode(queryParams);
	}

	private static String encode(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (text.length() > 0) {
					text.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return "body=" + bodyParams + " query=" + queryParams + " headers=" + headers + " retryUrls=" + retryUrls;
	}
}

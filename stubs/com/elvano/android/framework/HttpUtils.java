/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: HTTP requests through the platform's HttpURLConnection, with retries over the
 * params' retry urls, bodies decoded from JSON by fastjson.
 */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private int timeout = 15000;
	private int retryTimes = 0;

	public HttpUtils() {
	}

	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
		return this;
	}

	public <T> T sendSync(HttpMethod method, String url, Class<T> type) throws HttpException {
		return sendSync(method, url, null, type);
	}

	public <T> T sendSync(HttpMethod method, String url, RequestParams params, Class<T> type) throws HttpException {
		return decode(execute(method, url, params, null, retryTimes), type);
	}

	/** Sends in the background; the result reaches the callback on the main thread. */
	public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		final Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		final int tries = retryTimes;
		handler.setFuture(EXECUTOR.submit(new Runnable() {

			@Override
			public void run() {
				T response = null;
				HttpException error = null;
				try {
					response = decode(execute(method, url, params, callBack, tries), type);
				} catch (HttpException e) {
					error = e;
				}
				final T result = response;
				final HttpException failure = error;
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (handler.isCancelled()) {
							callBack.onCancelled();
						} else if (failure == null) {
							callBack.onSuccess(result);
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		}));
		return handler;
	}

	/** Tries the url, then up to retryTimes more, each on the retry url after the last one tried. */
	private String execute(HttpMethod method, String url, RequestParams params, RequestCallBack<?> callBack,
			int retryTimes) throws HttpException {
		List<String> retryUrls = params == null ? null : params.getRetryUrls();
		HttpException failure = null;
		for (int i = 0; i <= retryTimes; i++) {
			if (i > 0 && retryUrls != null && !retryUrls.isEmpty()) {
				url = retryUrls.get((retryUrls.indexOf(url) + 1) % retryUrls.size());
			}
			if (callBack != null) {
				callBack.setRequestUrl(url);
			}
			try {
				return request(method, url, params);
			} catch (IOException e) {
				failure = new HttpException(e);
			} catch (HttpException e) {
				failure = e;
			}
		}
		throw failure;
	}

	private String request(HttpMethod method, String url, RequestParams params) throws IOException, HttpException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				params == null ? url : params.withQuery(url)).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod(method.name());
			String body = null;
			if (params != null) {
				for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
				body = params.getBody();
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code + " " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				text.write(buffer, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T decode(String body, Type type) throws HttpException {
		if (type == String.class) {
			return (T) body;
		}
		if (body == null || body.trim().isEmpty()) {
			return null;
		}
		try {
			return (T) JSON.parseObject(body, type);
		} catch (RuntimeException e) {
			throw new HttpException(e);
		}
	}
}

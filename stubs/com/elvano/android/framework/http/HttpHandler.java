/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: the running request that HttpUtils.send returns.
 */
package com.elvano.android.framework.http;

import java.util.concurrent.Future;

public class HttpHandler<T> {

	private volatile boolean cancelled;
	private Future<?> future;

	public void setFuture(Future<?> future) {
		this.future = future;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Stops the request; its callback then gets onCancelled() instead of a result. */
	public void cancel() {
		cancelled = true;
		if (future != null) {
			future.cancel(true);
		}
	}
}

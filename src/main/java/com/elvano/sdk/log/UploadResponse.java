/*
 * Carries only whether the server accepted an upload; success stays false until setSuccess(true)
 * is called.
 */
package com.elvano.sdk.log;

/**
 * 上报服务器的返回
 * 
 */
public class UploadResponse {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

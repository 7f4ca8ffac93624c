/*
 * Lists the log kinds, and pairs each one with the event_type string sent on upload and a single
 * bit.
 */
package com.elvano.sdk.log;

/**
 * 日志类型，每种类型占上报级别中的一位
 * 
 */
public enum LogType {

	/**
	 * Each value is a distinct power of two, so the bits never overlap, e.g. 3 holds CRASH (1) and
	 * INTERNAL_ERROR (2) but not 4.
	 */
	CRASH("crash", 1),
	INTERNAL_ERROR("internalError", 2),
	EXTERNAL_ERROR("externalError", 4),
	INTERNAL_DEBUG("internalDebug", 8),
	INTERNAL_NORMAL("internalNormal", 16),
	EXTERNAL_NORMAL("externalNormal", 32),
	CMD("cmd", 128);

	// 上报时的event_type
	private final String name;

	// 与上报级别相与的位
	private final int value;

	private LogType(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}

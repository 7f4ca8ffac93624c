/*
 * Builds one log record. A static factory fixes its type and event, setters fill the other fields,
 * and add collects extra key-value pairs. The fields are package-private, so UploadInfo.create in
 * the same package reads them directly.
 */
package com.elvano.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条日志
 * 
 */
public class LogInfo {

	LogType type;
	String event;
	String description;
	String detail;
	String account;
	String roleName;
	String roleId;
	String server;
	String configId;

	// 额外的键值对，入库时转成json
	Map<String, String> extras = new LinkedHashMap<String, String>();

	private LogInfo(LogType type, String event) {
		this.type = type;
		this.event = event;
	}

	/**
	 * Crash and internal-error records use the type's upload name as their event, e.g. crash()
	 * gets event "crash". The other factories take the event from the caller.
	 */
	public static LogInfo crash() {
		return new LogInfo(LogType.CRASH, LogType.CRASH.getName());
	}

	public static LogInfo internalError() {
		return new LogInfo(LogType.INTERNAL_ERROR, LogType.INTERNAL_ERROR.getName());
	}

	public static LogInfo internalNormal(String event) {
		return new LogInfo(LogType.INTERNAL_NORMAL, event);
	}

	public static LogInfo internalDebug(String event) {
		return new LogInfo(LogType.INTERNAL_DEBUG, event);
	}

	public static LogInfo cmd(String event) {
		return new LogInfo(LogType.CMD, event);
	}

	public void add(String key, String value) {
		extras.put(key, value);
	}

	public LogType getType() {
		return type;
	}

	public String getConfigId() {
		return configId;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}
}

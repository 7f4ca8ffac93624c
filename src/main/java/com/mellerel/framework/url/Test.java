/*
 * A single group holding one host with its port.
 */
package com.mellerel.framework.url;

/**
 * 测试服务器，本机上的API服务器替身(stubs/standin/ApiServer)
 */
public class Test {
    public static final String[][] URLS = { { "localhost:18443" } };
}

/*
 * Two groups of the same two hosts, swapped, so either order can be picked.
 */
package com.mellerel.framework.url;

/**
 * 国内服务器，两组地址，由MelleRelUrlManager随机选一组
 */
public class China {
    public static final String[][] URLS = {
            { "api1.cn.example", "api2.cn.example" },
            { "api2.cn.example", "api1.cn.example" } };
}

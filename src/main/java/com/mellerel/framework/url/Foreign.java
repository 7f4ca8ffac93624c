/*
 * Three groups, each with a single host and no second choice.
 */
package com.mellerel.framework.url;

/**
 * 海外服务器：海外、台湾、英国
 */
public class Foreign {
    public static final String[][] URLS = {
            { "api.intl.example" },
            { "api.tw.example" },
            { "api.uk.example" } };
}

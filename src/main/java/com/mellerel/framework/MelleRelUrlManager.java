/*
 * Builds server endpoint URLs from a host list picked once per instance. getInstance lazily
 * creates a single shared instance under a class lock. On its first call, getUrls chooses a row
 * from China, Foreign or Test according to MelleRelPublicVariables.SP_URL_TYPE and caches it, so
 * later changes to SP_URL_TYPE do not affect it. The list getters pass that row to modifyHttpUrls
 * to add a scheme and API path. setLastUrl keeps the base of an order-id URL, from which
 * getOtherUrl and getOrderUrl build single URLs.
 */
package com.mellerel.framework;

import com.mellerel.framework.url.China;
import com.mellerel.framework.url.Foreign;
import com.mellerel.framework.url.Test;

import java.util.Random;

/**
 * Url管理
 */
public class MelleRelUrlManager {


    private static MelleRelUrlManager sUrlManager = null;
    public final String STRING_HTTP = "http://";
    public final String STRING_HTTPS = "https://";

    public final String CLIENT_VERIFY = "/Api/ClientVerify";//登录验证
    public final String GET_ORDER_ID = "/Api/GetOrderId";//获取订单号
    public final String OTHER = "/Api/Other";//其他功能
    public final String ORDER = "/Api/Order";//下单

    public static synchronized MelleRelUrlManager getInstance() {
        if (sUrlManager == null) {
            sUrlManager = new MelleRelUrlManager();
        }
        return sUrlManager;
    }

    /**
     * Null until the first getUrls call; afterwards that same array is returned on every call.
     */
    private String[] storeUrls = null;
    private String lastUrl = null;

    public String getlastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String mLastUrl) {
        if(mLastUrl!=null) {
            // Only a URL containing /Api/GetOrderId changes lastUrl; e.g. host +
            // /Api/GetOrderId?x=1 keeps just the part before the path, while null or other URLs
            // leave the previous value.
            if(mLastUrl.contains(GET_ORDER_ID)) {
                int index = mLastUrl.indexOf(GET_ORDER_ID);
                if(index > -1)
                    lastUrl = mLastUrl.substring(0, index);
            }
        }
    }

    /**
     * 获取服务器地址
     * @return
     */
    public String[] getUrls() {
        if(storeUrls==null) {
            // The China row is chosen at random between index 0 and 1; unlisted types fall to the
            // same random choice in the else branch.
            if(MelleRelPublicVariables.SP_URL_TYPE== MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
                Random random = new Random();
                int index = random.nextInt(2);
                storeUrls = China.URLS[index];
            } else if(MelleRelPublicVariables.SP_URL_TYPE== MelleRelPublicVariables.SP_URL_TYPE_FOREIGN) {
                storeUrls = Foreign.URLS[0];
            } else if(MelleRelPublicVariables.SP_URL_TYPE== MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW) {
                storeUrls = Foreign.URLS[1];
            } else if(MelleRelPublicVariables.SP_URL_TYPE== MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK) {
                storeUrls = Foreign.URLS[2];
            } else if(MelleRelPublicVariables.SP_URL_TYPE== MelleRelPublicVariables.SP_URL_TYPE_TEST) {
                storeUrls = Test.URLS[0];
            } else {
                Random random = new Random();
                int index = random.nextInt(2);
                storeUrls = China.URLS[index];
            }
        }

        return storeUrls;
    }

    /**
     * 获取登录验证的url地址
     * @return
     */
    public String[] getLoginVerifyUrls() {
        return modifyHttpUrls(getUrls(),STRING_HTTPS,CLIENT_VERIFY);
    }

    /**
     * 获取订单号的地址
     * @return
     */
    public String[] getOrderIDUrls() {
        return modifyHttpUrls(getUrls(),STRING_HTTPS,GET_ORDER_ID);
    }

    /**
     * 获取其他功能的地址
     * @return
     */
    public String[] getOtherUrls() {
        return modifyHttpUrls(getUrls(),STRING_HTTPS,OTHER);
    }

    /**
     * 获取订单的地址
     * @return
     */
    public String[] getOrderUrls() {
        return modifyHttpUrls(getUrls(),STRING_HTTPS,ORDER);
    }

    /**
     * 获取lastUrl的其他功能地址
     * @return
     */
    public String getOtherUrl() {
        // Returns null until setLastUrl has recorded an order-id URL.
        if(getlastUrl() == null)
            return null;
        return getlastUrl() + OTHER;
    }

    public String getOrderUrl() {
        if(getlastUrl() == null)
            return null;
        return getlastUrl() + ORDER;
    }

    /**
     * 获取http://
     * @return
     */
    public String[] getHttpUrls() {
        return modifyHttpUrls(getUrls(), STRING_HTTP, null);
    }

    /**
     * 获取https://
     * @return
     */
    public String[] getHttpsUrls() {
        return modifyHttpUrls(getUrls(), STRING_HTTPS, null);
    }

    /**
     * 修改httpurl
     * @param URLS
     * @param prefixString
     * @param suffixString
     * @return
     */
    private String[] modifyHttpUrls(String[] URLS,String prefixString,String suffixString) {
        // A null prefix or suffix becomes empty so concatenation does not insert the text null;
        // getHttpUrls and getHttpsUrls rely on this to add no path.
        if(prefixString == null) {
            prefixString = "";
        }
        if(suffixString == null) {
            suffixString = "";
        }
        // A new array is built on each call, leaving the cached host list unchanged.
        String[] finalURLs = new String[URLS.length];
        for(int i=0;i<URLS.length;i++) {
            finalURLs[i] = prefixString +URLS[i]+suffixString;
        }
        return finalURLs;
    }

}

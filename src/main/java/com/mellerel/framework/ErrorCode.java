package com.mellerel.framework;

/**
 * Description: 错误码。成功为1，其余都是负数；-10300到-10310留给平台插件
 */
public class ErrorCode {
    /**
     * 成功，插件和服务器都用1表示成功
     */
    public static final int SUCCESS = 1;
    /**
     * 读取spsdk_config失败
     */
    public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = -10001;
    /**
     * http没有初始化
     */
    public static final int ERROR_NOT_INIT_HTTP = -10002;
    /**
     * http请求失败
     */
    public static final int ERROR_HTTP = -10003;
    /**
     * http返回的不是json
     */
    public static final int ERROR_HTTP_JSON = -10004;
    /**
     * 登录验证返回的json解析失败
     */
    public static final int LOGIN_VERIFY_JSON_ERROR = -10005;
    /**
     * 订单号返回的json解析失败
     */
    public static final int GET_ORDER_ID_JSON_ERROR = -10006;
    /**
     * 没有数据统计的配置
     */
    public static final int STATISTICS_INIT_NO_CONFIG = -10007;
    /**
     * 数据统计插件一个都没有加载成功
     */
    public static final int STATISTICS_INIT_MANAGER_FAILED = -10008;
    /**
     * 平台插件没有加载成功，登录模块初始化失败
     */
    public static final int LOGIN_INIT_FAILED = -10009;
    /**
     * 平台没有实现该接口
     */
    public static final int INTERFACE_NOT_EXIST = -10010;
}

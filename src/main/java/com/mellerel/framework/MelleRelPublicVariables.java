/*
 * Central store of shared names and settings: file names read at startup, JSON and config-table
 * key names, result codes for the version-check, exit and logout flows, statistics field and event
 * names, server type selectors and HTTP timeouts. Fields not marked final are ordinary mutable
 * statics, so an assignment anywhere is seen by every later reader; MelleRelUrlManager.getUrls,
 * for example, reads SP_URL_TYPE once and caches the list it picks. SP_URL_TYPE starts at 0, the
 * same value as SP_URL_TYPE_CHINA, and httpTimeOut copies HTTP_TIME_OUT_CHINA (5000) when the
 * class is initialised, so later changes to HTTP_TIME_OUT_CHINA do not alter httpTimeOut.
 */
package com.mellerel.framework;

/**
 * Description: 公用变量
 */

public class MelleRelPublicVariables {
	/**
     * 平台配置文件的名称
     */
    public static String ONESDK_PLATFORM_CONFIG = "spsdk_config";

    /**
     * 配置文件的名称
     */
    public static String OS_CONFIG = "sp_config";
    
    /**
     * 有新版本
     */
    public static final int CHECK_WITH_NEW_VERSION = 100;
    /**
     * 没有新版本
     */
    public static final int CHECK_WITHOUT_NEW_VERSION = 101;
    /**
     * 不检查更新
     */
    public static final int CHECK_WITHOUT_CHECK_VERSION = 102;
    /**
     * 有退出界面，点击退出
     */
    public static final int HAS_EXIT_PAGE_AND_PRESS_EXIT = 103;
    /**
     * 有退出界面，点击取消
     */
    public static final int HAS_EXIT_PAGE_AND_PRESS_CANCLE = 104;
    /**
     * 没有退出界面
     */
    public static final int NOT_HAS_EXIT_PAGE = 105;
    /**
     * 登出，打开或不打开登录界面
     */
    public static final int LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN = 108;
    /**
     * 登出，不打开登录界面
     */
    public static final int LOGOUT_WITH_NOT_OPEN_LOGIN = 109;
    /**
     * 登出，打开登录界面
     */
    public static final int LOGOUT_WITH_OPEN_LOGIN = 110;
    /**
     * 无type
     */
    public static final int LOGOUT_WITH_NO_TYPE = 112;
    /**
     * 无实现类
     */
    public static final int LOGOUT_WITH_NO_IMPLEMENT = 113;
    /**
     * 登出，不弹登出界面
     */
    public static final int LOGOUT_WITH_NOT_OPEN_LOGOUT_DIALOG = 114;
    /**
     * 登出，弹登出界面
     */
    public static final int LOGOUT_WITH_OPEN_LOGOUT_DIALOG = 115;
    /**
     * 渠道号
     */
    public static final String SPSDK_CHANNLEID = "spsdk_channelid";
    /**
     * 签名的Key
     */
    public static final String ONESDK_SIGN_KEY = "sign_key";
    /**
     * SDK版本
     */
    public static final String ONESDK_VERSION = "3.0.8";
    /**
     * SDK版本名称
     */
    public static final String ONESDK_VERSION_NAME = "sp_version";
    /**
     * 版本信息文件名
     */
    public static final String MELLEREL_VERSION_FILE_NAME = "sp_version";
    /**
     * 第三方sdk版本
     */
    public static final String THIRD_VERSION_NAME = "third_version";
    /**
     * 插件版本
     */
    public static final String PLUGIN_VERSION_NAME = "plugin_version";
    /**
     * 框架版本
     */
    public static final String FRAME_VERSION_NAME = "frame_version";
    /**
     * 登录版本
     */
    public static final String LOGIN_VERSION_NAME = "login_version";
    /**
     * 支付版本
     */
    public static final String PAY_VERSION_NAME = "pay_version";
    /**
     * Field name of the label inside each version entry of the version file; MelleRelInitModule
     * writes its value first in the name(version) string.
     */
    public static final String VERSION_KEY_NAME = "channel_name";
    /**
     * Field name of the version inside each entry; its value goes between the parentheses of
     * name(version).
     */
    public static final String VERSION_VALUE_NAME = "channel_version";

    /**
     * Key name for a config id, with the framework's own id value on the next line; both are
     * non-final strings that any code can reassign.
     */
    public static String OSDK_CONFIG_ID = "osdk_conf_id";
    public static String FRAMEWORK_OSDK_CONFIG_ID = "10000000";

	// 配置表中的key
    public static String SOLUUTION_KEY = "solution_key";

    /**
     * Key for a debug flag in the config table; its camelCase spelling differs from the snake_case
     * keys around it and must be matched exactly.
     */
    public static String SERVICE_DEBUG_MODE = "serviceDebugMode";

    /**
     * Generic extension keys; the four names differ only in their numeric suffix.
     */
    public static String EXT = "extend";

    public static String EXT2 = "extend2";

    public static String EXT3 = "extend3";

    public static String EXT4 = "extend4";

    /**
     * Key under which each SDK entry carries its id, as in the sdk_id field of STAT_CONFIG.
     */
    public static String SDK_ID = "sdk_id";
    /**
     * Held as a string, so its leading zeros are kept; parsing it as an int would drop them and
     * change comparisons.
     */
    public static String FRAMEWORK_SDK_ID = "0010000";

    /**
     * Key for a human-readable name; STAT_CONFIG uses the same field name for its entry.
     */
    public static String DISPLAY_NAME = "display_name";

    /**
     * Key whose value is a class name, as in the jar_name field of STAT_CONFIG's entry.
     */
    public static String JAR_NAME = "jar_name";

    public static String RECEIVER_JAR_NAME = "receiver_jar_name";

    /**
     * Keys for the login, payment, ad and statistics SDK sections; all four values end in _sdk.
     */
    public static String LOGIN_SDK_NAME = "login_sdk";

    public static String PAYMENT_SDK_NAME = "payment_sdk";

    public static String AD_SDK_NAME = "ad_sdk";
    public static String STATISTICS_NAME = "statistics_sdk";

	// 平台中类型为游戏的id
	public static String GAME_ID = "game_id";

    /**
     * Parameter keys attached to statistics events; their values are lower snake_case, while the
     * event names below are mixed case.
     */
    public static String STAT_ROLE_NAME = "role_name";
    public static String STAT_ACCOUNT = "account";
    public static String STAT_SERVER_NAME = "server_name";
    public static String STAT_SERVER_ID = "server_id";
    public static String STAT_LEVEL = "level";
    public static String STAT_ROLE_ID = "role_id";
    public static String STAT_EVENT_DESC = "event_desc";
    public static String STAT_EVENT_DETAIL = "event_detail";

    /**
     * 打开游戏
     */
    public static String STAT_EVENT_OPEN_GAME = "OpenGame";
    /**
     * 厂商初始化失败
     */
    public static String STAT_EVENT_PLATFORM_INIT_FAILED = "MelleRelError:PlatformInit";
    /**
     * 厂商初始化回调
     */
    public static String STAT_EVENT_PLATFORM_INIT_END = "PlatformInitCallBack";
    /**
     * 厂商检测版本结束
     */
    public static String STAT_EVENT_PLATFORM_CHECK_VERSION_END = "CheckVersionCallBack";
    /**
     * 游戏初始化结束
     */
    public static String STAT_EVENT_GAME_INIT_END = "GameInitSuccess";
    /**
     * 开始检测版本
     */
    public static String STAT_EVENT_GAME_CHECK_VERSION_BEGIN = "InnerUpdateBegin";
    /**
     * 检测版本结束，成功
     */
    public static String STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS = "InnerUpdateSuccess";
    /**
     * 检测版本结束，失败
     */
    public static String STAT_EVENT_GAME_CHECK_VERSION_END_FAILED = "InnerUpdateFail";
    /**
     * 打开登录
     */
    public static String STAT_EVENT_OPEN_LOGIN = "OpenLogin";
    /**
     * 开始登录
     */
    public static String STAT_EVENT_LOGIN_BEGIN = "MelleRelCustom:Login";
    /**
     * 登录失败
     */
    public static String STAT_EVENT_LOGIN_FAILED = "MelleRelError:Login";
    /**
     * 登录模式2开始
     */
    public static String STAT_EVENT_LOGIN_MODE2_BEGIN = "MelleRelCustom:LoginMode2";
    /**
     * 登录模式2失败
     */
    public static String STAT_EVENT_LOGIN_MODE2_FAILED = "MelleRelError:LoginMode2";
    /**
     * 登录验证开始
     */
    public static String STAT_EVENT_LOGIN_VERIFY_BEGIN = "LoginVerifyBegin";
    /**
     * 登录验证回调
     */
    public static String STAT_EVENT_LOGIN_END = "LoginCallBack";
    /**
     * 进入游戏
     */
    public static String STAT_EVENT_ENTER_GAME = "EnterGame";
    /**
     * 创建角色
     */
    public static String STAT_EVENT_CREATE_ROLE = "CreateRole";
    /**
     * 打开主界面
     */
    public static String STAT_EVENT_OPEN_MAINVIEW = "OpenMainPage";
    /**
     * 升级
     */
    public static String STAT_EVENT_LEVEL_UP = "LevelUp";
    /**
     * 打开支付
     */
    public static String STAT_EVENT_OPEN_PAY = "OpenPay";
    /**
     * 支付结束
     */
    public static String STAT_EVENT_PAY_END = "PayCallBack";

    /**
     * 统计sdk的配置
     */
    public static String STAT_CONFIG = "[{\"sdk_id\": \"0020003\",\"jar_name\": \"com.mellerel.stat.foryouzu.PluginImpl\",\"display_name\": \"elvanoStat\",\"extr\": {}}]";
    /**
     * 广告sdk的配置
     */
    public static String AD_CONFIG = "";
    /**
     * A fully qualified class name held as a plain mutable string, kept apart from AD_CONFIG
     * rather than embedded in it the way STAT_CONFIG carries its jar_name.
     */
    public static String AD_JAR_NAME = "com.elvano.adsdkover.PluginImplAds";
    /**
     * 签名公钥
     */
    public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Vsi4EDDX0QtusWTujjy+rPo/YNUy+tT+Q4bzASPoeEj9FzcRn4ksSzgXmGcgLQ5eGAi5eJmRE62Zo2CI8b00FzSJcmJJNZK39uvoJUOSYDsi1F8yfwIIYdLH4MzGTf+Rawb+hlxY68zpXmR0MncapJTjwB3NAknRpowUX0JmmMrg68kZcIubDlDzvOCet7+3lUtr0ZKfVPmPOWUgTh6PmIZZS4y9hSBsh9SjybmnR1KkTmlBl4myWzsW6Y+Fw7UepvqV5t8SsQ+nqSAhOijwWMor9DIeh/XvKPydpygajNLsa8DxU8mRW6SKFTcPLKxF5zyLZcrHxaOvueguwbuQQIDAQAB";
    /**
     * 是否是海外渠道
     */
    public static boolean IS_FOREIGN = false;
    /**
     * 服务器地址类型
     */
    public static int SP_URL_TYPE = 0;
    /**
     * 是否设置了域名
     */
    public static boolean IS_SP_URL_TYPE_SETTED = false;

    /**
     * 中国服务器地址
     */
    public static int SP_URL_TYPE_CHINA = 0;
    /**
     * 中国服务器超时时间
     */
    public static int HTTP_TIME_OUT_CHINA = 5000;

    /**
     * 海外服务器地址
     */
    public static int SP_URL_TYPE_FOREIGN = 1;
    /**
     * 台湾的服务器地址
     */
    public static int SP_URL_TYPE_FOREIGN_TW = 2;
    /**
     * 英国服务器地址
     */
    public static int SP_URL_TYPE_FOREIGN_UK = 3;
    /**
     * 海外服务器超时时间
     */
    public static int HTTP_TIME_OUT_FOREIGN = 10000;

    /**
     * 测试服务器地址
     */
    public static int SP_URL_TYPE_TEST = -10000;
    /**
     * 测试服务器超时时间
     */
    public static int HTTP_TIME_OUT_TEST = 5000;
    /**
     * http的超时时间
     */
    public static int httpTimeOut = HTTP_TIME_OUT_CHINA;
    /**
     * 是否开启回调机制
     */
    public static boolean CALLBACK_ENABLE = true;
}

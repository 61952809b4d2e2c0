/*
 * Defines the result codes and messages the services report: each condition is an int code next to
 * a String description. The numbers fall into bands: 1 and 2 for overall success or failure,
 * 1001–1018 for parameter and record checks, 2001–2005 for certificate parsing and validation,
 * 3001–3014 for the cipher device and key store, 4001–4019 for user login, then timestamp-server
 * codes, and 0–2 for the one-certificate protocol, which also has string forms. All fields are
 * static final and set from literals, so Java copies their values into compiled callers, and
 * changing one needs those callers recompiled.
 */
package com.alderel.eausp.openapi.common.constant;

public class ErrorCode {

    //参数处理成功
    public static final int SUCCESS = 1;
    /**
     * Paired with SUCCESS; the value 1 is what a caller tests, and the text is for display.
     */
    public static final String SUCCESS_DESC = "成功";

    //参数处理错误
    public static final int ERROR = 2;
    /**
     * General failure value 2, separate from the four-digit codes below, which each name one
     * specific cause.
     */
    public static final String ERROR_DESC = "失败";

    //参数为空
    public static final int PARAMETER_NULL_CODE = 1001;
    /**
     * From here on, pairs follow the NAME_CODE and NAME_DESC naming, so both halves of a condition
     * can be found by its name.
     */
    public static final String PARAMETER_NULL_DESC = "参数为空";

    //业务系统标识错误
    public static final int APPCODE_ERROR_CODE = 1002;
    public static final String APPCODE_ERROR_DESC = "业务系统标识错误";

    //业务系统密码错误
    public static final int APPPWD_ERROR_CODE = 1003;
    public static final String APPPWD_ERROR_DESC = "业务系统密码错误";

    //业务系统已经被停用或注销
    public static final int APP_IS_REVOKED_CODE = 1004;
    public static final String APP_IS_REVOKED_DESC = "业务系统已经被停用或注销";

    //通用实体唯一标识号为空
    public static final int COMMON_CODE_NULL_CODE = 1005;
    public static final String COMMON_CODE_NULL_DESC = "通用实体唯一标识号为空";

    //证书已经注册
    public static final int COMMON_CODE_EXSIT_CODE = 1006;
    public static final String COMMON_CODE_EXSIT_DESC = "证书已经注册";

    //证书不存在
    public static final int CERT_NULL_CODE = 1007;
    public static final String CERT_NULL_DESC = "证书不存在";

    //通用实体唯一标识号错误
    public static final int COMMON_CODE_ERROR_CODE = 1008;
    public static final String COMMON_CODE_ERROR_DESC = "通用实体唯一标识号错误";

    //开始时间格式错误
    public static final int BEGIN_TIME_ERROR_CODE = 1009;
    /**
     * The message states the expected pattern yyyyMMddHHmmss: a four-digit year, then two digits
     * each for month, day, hour, minute and second, 14 digits in all with no separators.
     */
    public static final String BEGIN_TIME_ERROR_DESC = "开始时间格式错误，应为yyyyMMddHHmmss";

    //结束时间格式错误
    public static final int END_TIME_ERROR_CODE = 1010;
    /**
     * Same 14-digit pattern as the begin time, but under its own code, so a caller can tell which
     * bound was malformed.
     */
    public static final String END_TIME_ERROR_DESC = "结束时间格式错误，应为yyyyMMddHHmmss";

    //审核状态错误
    public static final int APPLY_STATUS_ERROR_CODE = 1011;
    /**
     * The message names the only accepted review states: 2 for approved and 3 for rejected.
     */
    public static final String APPLY_STATUS_ERROR_DESC = "审核状态错误，应为{2 | 3}，2为通过，3为不通过";

    //状态错误
    public static final int STATUS_ERROR_CODE = 1012;
    /**
     * Here 1 disables, 2 enables and 3 cancels, which is a different numbering from the review
     * states in the previous pair.
     */
    public static final String STATUS_ERROR_DESC = "状态错误，应为{1 | 2 | 3}，1为停用，2为启用，3为注销";

    //证书已经被停用或注销
    public static final int CERT_IS_REVOKED_CODE = 1013;
    public static final String CERT_IS_REVOKED_DESC = "证书已经被停用或注销";

    //申请信息不存在
    public static final int APPLY_INFO_NULL_CODE = 1014;
    public static final String APPLY_INFO_NULL_DESC = "申请信息不存在";

    //该记录已经审核完成
    public static final int APPLY_INFO_IS_APPROVAL_CODE = 1015;
    /**
     * Marks a request whose review is already complete.
     */
    public static final String APPLY_INFO_IS_APPROVAL_DESC = "该记录已经审核完成";


    //用户不存在
    public static final int USER_INFO_NULL_CODE = 1016;
    public static final String USER_INFO_NULL_DESC = "用户不存在";


    //用户已经被停用或注销
    public static final int USER_IS_REVOKED_CODE = 1017;
    public static final String USER_IS_REVOKED_DESC = "用户已经被停用或注销";


    //社会保险号为空
    public static final int SECURITY_CODE_NULL_CODE = 1018;
    public static final String SECURITY_CODE_NULL_DESC = "社会保险号为空";








    /****************************************************** 证书操作 **************************************************/

    //证书解析错误
    public static final int CERT_PARSE_CODE = 2001;
    /**
     * Certificate-operation band, 2001 to 2005: parse failure, expiry, not-yet-valid, chain check
     * and CRL check each have their own code.
     */
    public static final String CERT_PARSE_DESC = "证书解析错误";

    //证书已经过期
    public static final int CERT_EXPIRED_CODE = 2002;
    public static final String CERT_EXPIRED_DESC = "证书已经过期";

    //证书尚未生效
    public static final int CERT_NOTYETVALID_CODE = 2003;
    public static final String CERT_NOTYETVALID_DESC = "证书尚未生效";

    //证书链验证失败
    public static final int CERT_CHAIN_ERROR_CODE = 2004;
    public static final String CERT_CHAIN_ERROR_DESC = "证书链验证失败";

    //CRL验证失败
    public static final int CERT_CRL_ERROR_CODE = 2005;
    public static final String CERT_CRL_ERROR_DESC = "CRL验证失败";
    /****************************************************** 密码机 **************************************************/

    //摘要算法不支持
    public static final int HASH_ALG_ERROR_CODE = 3001;
    /**
     * Cipher-device band, 3001 to 3014: unsupported algorithms first, then missing keys, device
     * errors, verification failure and key-store settings.
     */
    public static final String HASH_ALG_ERROR_DESC = "摘要算法不支持";

    //对称密钥算法不支持
    public static final int SYMM_ALG_ERROR_CODE = 3002;
    public static final String SYMM_ALG_ERROR_DESC = "对称密钥算法不支持";

    //签名算法不支持
    public static final int SIGN_ALG_ERROR_CODE = 3003;
    public static final String SIGN_ALG_ERROR_DESC = "签名算法不支持";

    //非对称算法不支持
    public static final int ASYMM_ALG_ERROR_CODE = 3004;
    public static final String ASYMM_ALG_ERROR_DESC = "非对称算法不支持";

    //签名密钥信息为空
    public static final int SIGN_KEY_NULL_CODE = 3005;
    public static final String SIGN_KEY_NULL_DESC = "签名密钥信息为空";

    //加密密钥信息为空
    public static final int ENC_KEY_NULL_CODE = 3006;
    public static final String ENC_KEY_NULL_DESC = "加密密钥信息为空";

    //调用加密机运算异常
    public static final int CIPHER_ERROR_CODE = 3007;
    public static final String CIPHER_ERROR_DESC = "调用加密机运算异常";

    //签名验证失败
    public static final int VERIFY_FALSE_CODE = 3008;
    public static final String VERIFY_FALSE_DESC = "签名验证失败";

    //没有配置算法提供者
    public static final int PROVIDER_NULL_CODE = 3009;
    public static final String PROVIDER_NULL_DESC = "没有配置算法提供者";

    //获取密钥库密码为空
    public static final int KEY_PASS_NULL_CODE = 3010;
    public static final String KEY_PASS_NULL_DESC = "获取密钥库密码为空";

    //获取密钥库类型为空
    public static final int KEY_TYPE_NULL_CODE = 3011;
    public static final String KEY_TYPE_NULL_DESC = "获取密钥库类型为空";

    //获取密钥库名称为空
    public static final int KEY_NAME_NULL_CODE = 3012;
    public static final String KEY_NAME_NULL_DESC = "获取密钥库名称为空";

    //获取密钥库别名为空
    public static final int KEY_ALIAS_NULL_CODE = 3013;
    public static final String KEY_ALIAS_NULL_DESC = "获取密钥库别名为空";

    //密钥容器名称错误，找不到对应的密钥信息
    public static final int CONT_NAME_ERROR_CODE = 3014;
    /**
     * The message says the key container name matched no key information.
     */
    public static final String CONT_NAME_ERROR_DESC = "密钥容器名称错误，找不到对应的密钥信息";



    /**********************************************用户登录**********************************************/

    //获取随机数为空
    public static final int LOGIN_RANDOM_ERROR_CODE = 4001;
    /**
     * Each login message begins with the words for login failed, so it can be shown as is. Several
     * repeat a certificate check from the 2000 band under a login-specific code.
     */
    public static final String LOGIN_RANDOM_ERROR_DESC = "登录失败，获取随机数为空！";

    //证书唯一标识错误
    public static final int LOGIN_COMMONCODE_ERROR_CODE = 4002;
    /**
     * This text and the next three end with trailing spaces, so an exact comparison of message
     * strings must include them.
     */
    public static final String LOGIN_COMMONCODE_ERROR_DESC = "登录失败，证书唯一标识错误！ ";

    //非一证通证书
    public static final int LOGIN_NOTYZT_ERROR_CODE = 4003;
    public static final String LOGIN_NOTYZT_ERROR_DESC = "登录失败，证书非一证通证书！  ";

    //请注册您的证书
    public static final int LOGIN_NOTREGIST_ERROR_CODE = 4004;
    public static final String LOGIN_NOTREGIST_ERROR_DESC = "登录失败，请注册您的证书！  ";

    //证书已经被停用
    public static final int LOGIN_NOTVAILED_ERROR_CODE = 4005;
    public static final String LOGIN_NOTVAILED_ERROR_DESC = "登录失败，您的证书已经被停用！ ";

    //证书解析错误
    public static final int LOGIN_CERT_ERROR_CODE = 4006;
    public static final String LOGIN_CERT_ERROR_DESC = "登录失败，证书解析错误！";

    //证书已经过期
    public static final int LOGIN_CERTEXPIRED_ERROR_CODE = 4007;
    public static final String LOGIN_CERTEXPIRED_ERROR_DESC = "登录失败，证书已经过期！";

    //证书尚未生效
    public static final int LOGIN_CERTNOTYETVALID_ERROR_CODE = 4008;
    public static final String LOGIN_CERTNOTYETVALID_ERROR_DESC = "登录失败，证书尚未生效！";

    //证书链验证失败
    public static final int LOGIN_CHAIN_ERROR_CODE = 4009;
    public static final String LOGIN_CHAIN_ERROR_DESC = "登录失败，证书链验证错误！";

    //CRL验证失败
    public static final int LOGIN_CRLVERIFY_ERROR_CODE = 4010;
    /**
     * At login, a failed CRL check is worded to the user as the certificate having been revoked.
     */
    public static final String LOGIN_CRLVERIFY_ERROR_DESC = "登录失败，证书已经被吊销！";

    //签名验证失败
    public static final int LOGIN_VERIFYSIGN_ERROR_CODE = 4011;
    public static final String LOGIN_VERIFYSIGN_ERROR_DESC = "登录失败，签名认证失败！";

    //登录系统不存在此用户
    public static final int LOGIN_USERNOTEXIST_ERROR_CODE = 4012;
    public static final String LOGIN_USERNOTEXIST_ERROR_DESC = "登录失败，用户不存在！";

    //登录系统此用户已失效
    public static final int LOGIN_USERNOTVALID_ERROR_CODE = 4013;
    public static final String LOGIN_USERNOTVALID_ERROR_DESC = "登录失败，用户已经被停用！";

    //社会保险号为空
    public static final int LOGIN_SOCIALCODE_ERROR_CODE = 4014;
    public static final String LOGIN_SOCIALCODE_ERROR_DESC = "登录失败，社会保险号为空！";

    //统一登录系统，未知异常
    public static final int LOGIN_UNKNOWN_ERROR_CODE = 4015;
    public static final String LOGIN_UNKNOWN_ERROR_DESC = "登录失败，系统异常！";

    //绑定证书信息失败
    public static final int BINDING_CERT_ERROR_CODE = 4016;
    public static final String BINDING_CERT_ERROR_DESC = "登录失败，绑定证书信息失败！";

    //角色信息为空
    public static final int ROLE_NULL_CODE = 4017;
    /**
     * Missing role data tells the user to ask an administrator to configure permissions.
     */
    public static final String ROLE_NULL_DESC = "登录失败，请联系管理员配置权限！";

    //权限信息为空
    public static final int PRIVELEGE_NULL_CODE = 4018;
    public static final String PRIVELEGE_NULL_DESC = "登录失败，您没有权限！";

    //权限不足
    public static final int NO_PRIVELEGE_CODE = 4019;
    /**
     * Same text as PRIVELEGE_NULL_DESC, so only the code tells missing privilege data apart from
     * insufficient privilege.
     */
    public static final String NO_PRIVELEGE_DESC = "登录失败，您没有权限！";


    /**********************************************用户登录**********************************************/

    //时间戳服务器地址未配置
    public static final int TS_DEVICE_NULL_CODE = 4001;
    /**
     * Timestamp-server conditions: either no server address is configured, or the server reports
     * an internal error.
     */
    public static final String TS_DEVICE_NULL_DESC = "时间戳服务器地址未配置";

    //时间戳服务器错误
    public static final int TS_DEVICE_ERROR_CODE = 4002;
    public static final String TS_DEVICE_ERROR_DESC = "时间戳服务器内部错误";


    /**********************************************一证通协议**********************************************/

    //服务器返回错误代码 {0 成功  1 验签错误 2 请求系统错误 }
    public static final int YZT_SUCCESS_CODE = 0;
    /**
     * One-certificate protocol codes start at 0 for success, unlike the 1 used by SUCCESS above.
     * Each has an int form and a one-character string form for comparison against string values.
     */
    public static final String YZT_SUCCESS = "0";

    //服务器返回错误代码 {0 成功  1 验签错误 2 请求系统错误 }
    public static final int YZT_VERIFYSIGN_ERROR_CODE = 1;
    /**
     * 1 means the signature check failed.
     */
    public static final String YZT_VERIFYSIGN_ERROR = "1";

    //服务器返回错误代码 {0 成功  1 验签错误 2 请求系统错误 }
    public static final int YZT_SYSTEM_ERROR_CODE = 2;
    /**
     * 2 means the requesting system hit an error.
     */
    public static final String YZT_SYSTEM_ERROR = "2";
}

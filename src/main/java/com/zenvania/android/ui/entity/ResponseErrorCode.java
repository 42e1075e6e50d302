/*
 * Defines the string error codes compared against with equals, each constant equal to its own
 * name. ErrorUtil checks BIZERROR_SERVICE_USER_002 to send the user back to login. It treats
 * APP00, APP01, APP02, UNKNOW, ERR_PARAM01, ERR_PARAM02, ERR_DB and BIZERROR_SERVICE_MSG_001 as
 * system errors. ErrorUtil does not reference the remaining codes, so handleResultError shows the
 * given message for them.
 */
package com.zenvania.android.ui.entity;

public class ResponseErrorCode {

    public static final String APP00             = "APP00";
    public static final String APP01             = "APP01";
    public static final String APP02             = "APP02";
    public static final String UNKNOW             = "UNKNOW";
    public static final String ERR_PARAM01        = "ERR_PARAM01";
    public static final String ERR_PARAM02        = "ERR_PARAM02";
    public static final String ERR_DB             = "ERR_DB";
    /***系统错误**/
    public static final String BIZERROR_SERVICE_MSG_001  ="BIZERROR_SERVICE_MSG_001";
    /**
     * MSG_002 to MSG_004 are not in ErrorUtil's system-error list, unlike MSG_001 above.
     */
    public static final String BIZERROR_SERVICE_MSG_002  ="BIZERROR_SERVICE_MSG_002";
    public static final String BIZERROR_SERVICE_MSG_003  ="BIZERROR_SERVICE_MSG_003";
    public static final String BIZERROR_SERVICE_MSG_004  ="BIZERROR_SERVICE_MSG_004";


    public static final String BIZERROR_SERVICE_USER_001  ="BIZERROR_SERVICE_USER_001";//该用户已存在
    /**
     * This is the only code that makes handleResultError open LoginActivity.
     */
    public static final String BIZERROR_SERVICE_USER_002  ="BIZERROR_SERVICE_USER_002";//无效的认证信息
    public static final String BIZERROR_SERVICE_USER_003  ="BIZERROR_SERVICE_USER_003";//验证码已过期
    public static final String BIZERROR_SERVICE_USER_004  ="BIZERROR_SERVICE_USER_004";   //重复注册
    public static final String BIZERROR_SERVICE_USER_005  ="BIZERROR_SERVICE_USER_005";   //验证码错误
    public static final String BIZERROR_SERVICE_USER_006  ="BIZERROR_SERVICE_USER_006";   ///用户不存在
    public static final String BIZERROR_SERVICE_USER_007  ="BIZERROR_SERVICE_USER_007";   ///手机号码重复
    public static final String BIZERROR_SERVICE_USER_008  ="BIZERROR_SERVICE_USER_008";   ///密码错误
    public static final String BIZERROR_SERVICE_USER_010  ="BIZERROR_SERVICE_USER_010";   ///用户不存在

}

/*
 * Turns a response error code into feedback for the user. handleResultError sends the user to
 * LoginActivity for the invalid-credential code, shows a fixed system-error toast for eight listed
 * codes, and otherwise shows the message passed in. systemError shows the same fixed toast for the
 * same eight codes and does nothing for any other code.
 */
package com.zenvania.android.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenvania.android.ui.activity.LoginActivity;

public class ErrorUtil {
    /**
     * 统一登录错误回调结果
     */
    public static void handleResultError(Context context, String errorCode, String errorMessage) {
        // The constant is on the left of equals, so a null errorCode fails every check without
        // throwing and falls through to the last branch.
        if (ResponseErrorCode.BIZERROR_SERVICE_USER_002.equals(errorCode)) {//登录失效
            Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
            Intent logout = new Intent(context, LoginActivity.class);
            logout.putExtra("login_out", true);
            context.startActivity(logout);
        }
        else if (ResponseErrorCode.APP00.equals(errorCode) ||
                ResponseErrorCode.APP01.equals(errorCode)||
                ResponseErrorCode.APP02.equals(errorCode)||
                ResponseErrorCode.UNKNOW.equals(errorCode) ||
                ResponseErrorCode.ERR_DB.equals(errorCode) ||
                ResponseErrorCode.ERR_PARAM01.equals(errorCode) ||
                ResponseErrorCode.ERR_PARAM02.equals(errorCode) ||
                ResponseErrorCode.BIZERROR_SERVICE_MSG_001.equals(errorCode)) {//系统错误
            Toast.makeText(context, "系统错误", Toast.LENGTH_SHORT).show();
        } else {
            // Any other code, including null, shows errorMessage exactly as passed in.
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 系统错误
     */
    public static void systemError(Context context, String errorCode) {
        // These are the same eight codes as in handleResultError, but kept as a separate list, so
        // editing one list does not change the other.
        if (ResponseErrorCode.APP00.equals(errorCode) ||
                ResponseErrorCode.APP01.equals(errorCode)||
                ResponseErrorCode.APP02.equals(errorCode)||
                ResponseErrorCode.UNKNOW.equals(errorCode) ||
                ResponseErrorCode.ERR_DB.equals(errorCode) ||
                ResponseErrorCode.ERR_PARAM01.equals(errorCode) ||
                ResponseErrorCode.ERR_PARAM02.equals(errorCode) ||
                ResponseErrorCode.BIZERROR_SERVICE_MSG_001.equals(errorCode)) {//系统错误
            Toast.makeText(context, "系统错误", Toast.LENGTH_SHORT).show();
        }
    }
}

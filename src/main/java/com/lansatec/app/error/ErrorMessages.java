/*
 * Turns a throwable into a user-facing message after printing its stack trace; a null result means
 * nothing should be shown.
 */
package com.lansatec.app.error;

import c.h;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorMessages {

    // 错误信息方法，统一 ErrorMessages
    public static String getErrorMessage(Throwable throwable) {
        // The throwable must not be null, because it is dereferenced here first.
        throwable.printStackTrace();
        String errorMessage = null;
        if (throwable instanceof JsonSyntaxException) {
            errorMessage = "数据异常";
        } else if (throwable instanceof h) {
            // 此类异常不返回提示信息
        } else if (throwable instanceof UnknownHostException ||
                throwable instanceof ConnectException ||
                throwable instanceof SocketTimeoutException) {
            errorMessage = "网络不给力，请检查网络设置";
        } else if (throwable instanceof BusinessException) {
            errorMessage = throwable.getMessage();
        }
        // The result is null for h, for any type not listed, and for a BusinessException that has
        // no message.
        return errorMessage;
    }
}

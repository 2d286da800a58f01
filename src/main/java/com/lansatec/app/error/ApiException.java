package com.lansatec.app.error;

/**
 * Api接口调用异常
 *
 */
public class ApiException extends Exception {
}

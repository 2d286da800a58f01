package com.lansatec.app.error;

/**
 * 业务异常
 *
 */

public class BusinessException extends Exception {
}

package com.lansatec.app.error;

/**
 * 数据处理异常
 *
 */
public class DataException extends Exception {
}

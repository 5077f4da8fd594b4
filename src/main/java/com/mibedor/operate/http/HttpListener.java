/*
 * Result callback pair: the parsed body on success, a message on failure.
 */
package com.mibedor.operate.http;

/**
 * 网络请求监听
 */

public interface HttpListener<T> {
    void success(T bean);
    void fail(String msg);
}

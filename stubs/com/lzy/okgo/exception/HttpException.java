/*
 * Stand-in for OkGo 3.x's HttpException, which the registry does not serve: the error given to
 * onError when the server answers with a non-2xx code.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}

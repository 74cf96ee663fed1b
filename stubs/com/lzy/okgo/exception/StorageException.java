/*
 * Stand-in for OkGo 3.x's StorageException, which the registry does not serve. The app only tests
 * for it in onError; the stand-in writes no files, so it never throws it.
 */
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}

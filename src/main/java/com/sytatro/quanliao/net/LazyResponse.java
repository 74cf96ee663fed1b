package com.sytatro.quanliao.net;

import java.io.Serializable;

/**
 * The backend's answer: status (1 success, 2 not logged in, 3 success without data), info and data.
 */
public class LazyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int status;
    public String info;
    public T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getResult() {
        return data;
    }
}

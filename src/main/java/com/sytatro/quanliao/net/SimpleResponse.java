/*
 * Holds only the status and info of a reply; toLazyResponse copies both into a new LazyResponse,
 * which JsonCallback returns for Void calls.
 */
package com.sytatro.quanliao.net;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int status;
    public String info;

    public LazyResponse toLazyResponse() {
        LazyResponse lzyResponse = new LazyResponse();
        lzyResponse.status = status;
        lzyResponse.info = info;
        return lzyResponse;
    }

}

package com.sytatro.quanliao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat app payment, as the backend signs them.
 */
public class WXBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}

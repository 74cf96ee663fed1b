/*
 * Holds an access key pair, security token, expiration time and status, each as the server's raw
 * string.
 */
package com.sytatro.quanliao.bean;

public class OssBean {

    /**
     * StatusCode : 200
     * Expiration : 2020-03-13T03:27:10Z
     */

    public String StatusCode;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;


}

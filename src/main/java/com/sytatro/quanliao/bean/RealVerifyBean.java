/*
 * Holds one identity-verification record; every field, ids and the creation timestamp included,
 * stays a string.
 */
package com.sytatro.quanliao.bean;

public class RealVerifyBean {

    /**
     * u_id : 442
     * is_authentication : 0
     * id : 1
     * create_time : 1573453053
     */

    public String name;
    public String idcard;
    public String u_id;
    public String mobile;
    public String is_authentication;//"身份认证状态：0审核中 1审核成功，2审核失败"
    public String id;
    public String create_time;

}

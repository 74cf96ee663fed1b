/*
 * Plain holder of one selectable cover option, with public fields named after the JSON keys; only
 * id is numeric, and amounts, colours and user ids stay strings.
 */
package com.sytatro.quanliao.bean;

public class CoverBean {

    /**
     * id : 1
     * gift_type : 0
     * background : #0AFFFF
     * describe : 粉色爱心
     * allow_get_user_id : 0
     * allow_get_user_name : 无限制
     * gift_money : 0
     * isSelected : true
     */

    public int id;
    public String gift_type;
    public String icon;
    public String background;
    public String background_open;
    public String background_close;
    public String background_open_me;
    public String background_close_me;
    public String describe;
    public String allow_get_user_id;
    public String allow_get_user_name;
    public String gift_money;
    /**
     * A plain boolean, so it is false whenever the key is absent.
     */
    public boolean isSelected;

}

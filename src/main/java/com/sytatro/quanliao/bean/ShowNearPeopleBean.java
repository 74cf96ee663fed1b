/*
 * Holds one selectable option's icon, three background values, a description and an isSelected
 * flag that defaults to false.
 */
package com.sytatro.quanliao.bean;

public class ShowNearPeopleBean {

    /**
     * background : #AF50D0
     * describe : 钻石
     * isSelected : true
     */

    public String icon;
    public String background;
    public String background_open;
    public String background_close;
    public String describe;
    public String d;
    public boolean isSelected;

}

package com.sytatro.quanliao.ui.main;

/**
 * One emoticon of the user's: its id, name and picture url.
 */
public class EmoticonBean {
    public String id;
    public String name;
    public String url;
}

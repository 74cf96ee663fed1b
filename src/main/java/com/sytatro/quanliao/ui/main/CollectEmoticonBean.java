package com.sytatro.quanliao.ui.main;

import java.util.List;

/**
 * The emoticons the user collected.
 */
public class CollectEmoticonBean {
    public List<EmoticonBean> list;
}

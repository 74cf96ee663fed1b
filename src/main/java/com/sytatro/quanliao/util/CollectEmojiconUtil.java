/*
 * Turns the cached collection of emoticons into one emoticon group named "collect", or null when
 * no collection is cached.
 */
package com.sytatro.quanliao.util;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.sytatro.quanliao.ui.main.CollectEmoticonBean;
import com.tencent.mmkv.MMKV;

/**
 * The collected emoticons, as cached under "MyCollectEmojiconCach" at login.
 */
public class CollectEmojiconUtil {

    public static EaseEmojiconGroupEntity createData() {
        String json = MMKV.defaultMMKV().decodeString("MyCollectEmojiconCach");
        CollectEmoticonBean bean = json == null ? null : JSON.parseObject(json, CollectEmoticonBean.class);
        // A cached bean with a null list still yields a group, an empty one, because toGroup skips
        // null lists.
        return bean == null ? null : MyEmojiconUtil.toGroup("collect", bean.list);
    }
}

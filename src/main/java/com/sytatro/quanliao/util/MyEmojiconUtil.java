/*
 * Builds the user's own emoticons from the cached JSON array into a single group named "my", and
 * holds the bean-to-emoticon conversion that CollectEmojiconUtil also uses.
 */
package com.sytatro.quanliao.util;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's own emoticons, as cached under "MyEmojiconCach" at login, in one group.
 */
public class MyEmojiconUtil {

    public static List<EaseEmojiconGroupEntity> createData() {
        String json = MMKV.defaultMMKV().decodeString("MyEmojiconCach");
        if (json == null) {
            // Null, not an empty list, signals that nothing was cached.
            return null;
        }
        // The result is a one-element list that cannot be changed; callers that add groups must
        // copy it first.
        return Collections.singletonList(toGroup("my", JSON.parseArray(json, EmoticonBean.class)));
    }

    /**
     * A null list gives an empty group; each bean's id, name and url are passed to the emoticon in
     * that order.
     */
    static EaseEmojiconGroupEntity toGroup(String name, List<EmoticonBean> beans) {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        if (beans != null) {
            for (EmoticonBean bean : beans) {
                emojicons.add(new EaseEmojicon(bean.id, bean.name, bean.url));
            }
        }
        return new EaseEmojiconGroupEntity(name, emojicons);
    }
}

/*
 * An immutable value holding an emoticon's identity code, name and icon path, all set once in the
 * constructor and read through getters. EaseEmojiconInfoProvider returns it when looked up by
 * identity code.
 */
package com.hyphenate.easeui.domain;

/**
 * An emoticon a message can name by its identity code.
 */
public class EaseEmojicon {
    private String identityCode;
    private String name;
    private String iconPath;

    public EaseEmojicon(String identityCode, String name, String iconPath) {
        this.identityCode = identityCode;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}

// Stand-in for Umeng share 7.x's SHARE_MEDIA, which the registry does not serve: the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}

// Stand-in for Umeng share 7.x's ShareAction, which the registry does not serve: a share service, so it answers that no share app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    /** No share target (WeChat) is installed here, so the sheet does not open and a toast says so. */
    public void open() {
        Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
    }
}

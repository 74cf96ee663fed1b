// Stand-in for the QQ open SDK's Tencent, which the registry does not serve: a sign-in service, so login answers cancelled (QQ not installed).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** QQ is not installed here, so the sign-in is cancelled at once. */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }
}

// Stand-in for the Alipay SDK's AuthTask, which the registry does not serve: a sign-in service, so the authorisation
// comes back cancelled (resultStatus 6001). Only a test may set authorised to have it answer 9000 with an auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    /** Set by tests only. */
    public static boolean authorised;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", authorised ? "9000" : "6001");
        result.put("memo", authorised ? "" : "用户取消");
        result.put("result", authorised
                ? "success=true&result_code=200&auth_code=" + UUID.randomUUID().toString().replace("-", "") : "");
        return result;
    }
}

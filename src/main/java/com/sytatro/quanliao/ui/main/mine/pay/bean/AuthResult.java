/*
 * Turns the map an Alipay authorisation returns into three strings. resultStatus is taken as it
 * is. The result text is split on "&", each piece is cut at its first "=", and only result_code
 * and auth_code are kept; if a key appears twice, the later one wins.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the answer of an Alipay authorisation: resultStatus, and from its "result" text
 * ("k=v&k=v") result_code and auth_code. removeBrackets strips braces around the values.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Cutting at the first '=' keeps a value that contains '=' whole, so "auth_code=a=b"
            // gives "a=b". A piece with no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = value(pair.substring(eq + 1), removeBrackets);
            if (name.equals("result_code")) {
                resultCode = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        // Braces are dropped only when both are present and removeBrackets is true: "{9000}"
        // becomes "9000", while "{9000" stays as it is. Null passes through.
        if (value != null && removeBrackets && value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

// Stand-in for the Alipay SDK's PayTask, which the registry does not serve: a payment service, so no payment happens
// here and every order comes back unpaid (resultStatus 6001, cancelled). Only a test may set paid to have it answer
// 9000 (paid) and, as Alipay does, send the paid notice to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests only. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (paid) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }

    /** POSTs the order's number and amount with TRADE_SUCCESS to its notify_url. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            order.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            throw new IllegalStateException("paid notice not delivered", e);
        }
    }
}

/*
 * Stand-in for OkGo 3.x's SPCookieStore, which the registry does not serve: cookies kept in
 * SharedPreferences, one entry per host holding that host's cookies as Set-Cookie lines. A cookie
 * replaces the one with the same name, domain and path; expired cookies are dropped on load.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Reads this host's SharedPreferences entry on every save and load and keeps no cookies in memory,
 * unlike OkGo's SPCookieStore, which loads every stored cookie into an in-memory map when it is
 * built and then serves loads from that map.
 */
public class SPCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> stored = read(url.host());
        for (Cookie cookie : cookies) stored.put(key(cookie), cookie);
        write(url.host(), stored);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        Map<String, Cookie> stored = read(url.host());
        long now = System.currentTimeMillis();
        boolean expired = false;
        List<Cookie> result = new ArrayList<>();
        for (Iterator<Cookie> it = stored.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) write(url.host(), stored);
        return result;
    }

    private Map<String, Cookie> read(String host) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        String saved = prefs.getString(host, "");
        if (saved.isEmpty()) return cookies;
        HttpUrl hostUrl = new HttpUrl.Builder().scheme("http").host(host).build();
        for (String line : saved.split("\n")) {
            Cookie cookie = Cookie.parse(hostUrl, line);
            if (cookie != null) cookies.put(key(cookie), cookie);
        }
        return cookies;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }

    private void write(String host, Map<String, Cookie> cookies) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : cookies.values()) {
            if (lines.length() > 0) lines.append('\n');
            lines.append(cookie.toString());
        }
        prefs.edit().putString(host, lines.toString()).apply();
    }
}

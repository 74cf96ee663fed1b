/*
 * Stand-in for OkGo 3.x's CacheMode, which the registry does not serve. The stand-in never
 * caches; the app only asks for NO_CACHE.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

/*
 * Wraps the default EventBus for registering, unregistering and posting, and defines EventMessage,
 * the single event type posted: an int code with optional typed data plus avatars, a title and an
 * untyped extra. Subscribers tell events apart by code.
 */
package com.sytatro.quanliao.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events: a code, its data and, for a sent red packet or transfer, the avatars, the
 * title and a last value (the cover or the amount).
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so the check lets screens call
        // this on every start without guarding it themselves.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * Each constructor chains to the shorter one, so fields not given stay null and the code is
     * always set.
     */
    public static class EventMessage<T> {
        private int code;
        private T data;
        private String avatars;
        private String title;
        /**
         * Typed as Object because senders put different kinds of value here; the subscriber must
         * cast it according to the code.
         */
        private Object extra;

        public EventMessage(int code) {
            this.code = code;
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public EventMessage(int code, T data, String avatars) {
            this(code, data);
            this.avatars = avatars;
        }

        public EventMessage(int code, T data, String avatars, String title, Object extra) {
            this(code, data, avatars);
            this.title = title;
            this.extra = extra;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        public String getAvatars() {
            return avatars;
        }

        public String getTitle() {
            return title;
        }

        public Object getExtra() {
            return extra;
        }
    }
}

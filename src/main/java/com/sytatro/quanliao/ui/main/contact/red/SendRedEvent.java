package com.sytatro.quanliao.ui.main.contact.red;

/**
 * A red packet paid through give_gift: its id, title and price.
 */
public class SendRedEvent {
    public final String id;
    public final String title;
    public final String price;

    public SendRedEvent(String id, String title, String price) {
        this.id = id;
        this.title = title;
        this.price = price;
    }
}

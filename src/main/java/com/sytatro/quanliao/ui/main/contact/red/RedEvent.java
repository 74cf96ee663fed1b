package com.sytatro.quanliao.ui.main.contact.red;

/**
 * A red-packet step, told by its index (3: pay with the entered price).
 */
public class RedEvent {
    private int index;

    public int getIndex() {
        return index;
    }
}

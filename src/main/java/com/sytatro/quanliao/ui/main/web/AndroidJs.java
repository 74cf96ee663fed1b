package com.sytatro.quanliao.ui.main.web;

import android.support.v7.app.AppCompatActivity;

/**
 * The object the web tab's page reaches as window.AndroidJs; it belongs to the hosting screen.
 */
public class AndroidJs {
    private final AppCompatActivity activity;

    public AndroidJs(AppCompatActivity activity) {
        this.activity = activity;
    }
}

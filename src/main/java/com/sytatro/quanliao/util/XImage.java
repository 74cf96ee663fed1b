/*
 * Loads images into an ImageView through Glide, choosing the placeholder by kind: a default
 * picture, a default avatar, or a group icon.
 */
package com.sytatro.quanliao.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytatro.quanliao.R;

/**
 * Image loading through Glide, with a placeholder for avatars, groups and pictures.
 */
public class XImage {

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url, R.drawable.ease_default_image);
    }

    public static void headImage(ImageView imageView, String url) {
        load(imageView, url, R.drawable.ease_default_avatar);
    }

    public static void loadImageGroup(ImageView imageView, String url) {
        load(imageView, url, R.drawable.ease_group_icon);
    }

    public static void loadLocalImage(ImageView imageView, int resId) {
        // Local resources load with no placeholder or error image.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    private static void load(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}

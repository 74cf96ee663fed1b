// Stand-in for NineGridView (not served by the registry): the app only registers the global image
// loader, so this holds that loader; no NineGridView is used as a view.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class NineGridView {

    private static ImageLoader imageLoader;

    private NineGridView() {
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A cached bitmap for the url, or null. */
        Bitmap getCacheImage(String url);
    }
}

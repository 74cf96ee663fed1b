/*
 * Shows pictures one under another. processLogic reads the serialized url list from the intent
 * extra "urls" and adds one full-width ImageView per url to ll_images, loading each image through
 * XImage. Tapping any image closes the screen.
 */
package com.sytatro.quanliao.ui.main.album.preview;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Shows the pictures whose urls come in the extra urls, one under the other; a tap closes it.
 */
public class MyPreviewActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processLogic() {
        LinearLayout images = findViewById(R.id.ll_images);
        // The extra must hold a List of Strings. The cast is unchecked, and a missing extra makes
        // the loop throw.
        for (String url : (List<String>) getIntent().getSerializableExtra("urls")) {
            ImageView image = new ImageView(this);
            // Keeps each picture's aspect ratio while its width stretches to match the parent.
            image.setAdjustViewBounds(true);
            image.setOnClickListener(v -> finish());
            images.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            XImage.loadImage(image, url);
        }
    }
}

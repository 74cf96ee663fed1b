package com.sytatro.quanliao.ui.main.mine.photo.video;

import com.sytatro.quanliao.ui.main.mine.photo.photo.PhotoFragment;

/**
 * The videos of my album (photoAlbum type "2").
 */
public class VideoFragment extends PhotoFragment {

    @Override
    protected String type() {
        return "2";
    }
}

// Stand-in for PictureSelector 2.x's PictureMimeType (its served builds are AndroidX-only): the media type codes.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}

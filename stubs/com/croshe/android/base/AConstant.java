// Stand-in for the Croshe base framework's AConstant: the extra and result names of the album and crop screens
// (read with name()) and the base functions an application may switch off.
package com.croshe.android.base;

public class AConstant {

    public enum BaseFunctionEnum {
        相册识别二维码
    }

    public enum CrosheAlbumActivity {
        EXTRA_MAX_SELECT, EXTRA_VIDEO, RESULT_IMAGES_PATH, RESULT_SINGLE_IMAGES_PATH, RESULT_SINGLE_VIDEO_PATH
    }

    public enum CrosheCropImageActivity {
        EXTRA_IMAGE_PATH
    }
}

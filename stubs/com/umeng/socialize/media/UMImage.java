// Stand-in for Umeng's UMImage: a share thumbnail (a resource or a URL); the text-only chooser
// share does not carry it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}

// Stand-in for the Croshe base framework's generated GlideApp: Glide 4.8's Glide.with, without the
// annotation processor.
package com.croshe.android.base.extend.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }
}

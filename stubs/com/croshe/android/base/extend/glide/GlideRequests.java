// Stand-in for the Croshe base framework's generated GlideRequests: hands on to Glide's RequestManager.
package com.croshe.android.base.extend.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.croshe.android.base.utils.OKHttpUtils;

public class GlideRequests {

    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Drawable> load(Object model) {
        return new GlideRequest<>(manager.load(model instanceof String ? OKHttpUtils.serverUrl((String) model) : model));
    }
}

// Stand-in for the Croshe base framework's generated GlideRequest: options gathered, then applied
// to Glide's RequestBuilder on into().
package com.croshe.android.base.extend.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideRequest<T> {

    private final RequestBuilder<T> builder;
    private RequestOptions options = new RequestOptions();

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> error(int drawableRes) {
        options = options.error(drawableRes);
        return this;
    }

    public GlideRequest<T> centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    /**
     * Options take effect only here; Glide's generated GlideRequest extends RequestBuilder and
     * applies each option when called.
     */
    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.apply(options).into(view);
    }
}

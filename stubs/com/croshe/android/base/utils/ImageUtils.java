// Stand-in for the Croshe base framework's ImageUtils: image loading over Glide 4.8 (http URLs go to
// the server.url host when that property is set) and bitmap capture/saving.
package com.croshe.android.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static void displayImage(ImageView imageView, String url) {
        display(imageView, url, new RequestOptions());
    }

    public static void displayImage(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, RequestOptions.placeholderOf(defaultRes).error(defaultRes));
    }

    public static void glideCornerImage(ImageView imageView, String url, int radius, int defaultRes) {
        display(imageView, url, RequestOptions.placeholderOf(defaultRes).error(defaultRes)
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))));
    }

    private static void display(ImageView imageView, String url, RequestOptions options) {
        // The application context: a late answer must not load into a destroyed activity's Glide.
        Glide.with(imageView.getContext().getApplicationContext()).load(OKHttpUtils.serverUrl(url))
                .apply(options).into(imageView);
    }

    /** The view as drawn now. */
    public static Bitmap getScreenPhoto(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves as JPEG named name.jpg in the context's cache (no context: external storage); its path. */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        File dir = context != null ? context.getCacheDir() : Environment.getExternalStorageDirectory();
        File file = new File(dir, name + ".jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /** Writes the bitmap as JPEG to path, lowering the quality until it fits in maxKb (or 10%). */
    public static void compressImage(Bitmap bitmap, String path, int maxKb) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

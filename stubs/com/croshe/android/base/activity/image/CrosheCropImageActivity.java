// Stand-in for the Croshe base framework's CrosheCropImageActivity: shows the centre square of the image at
// EXTRA_IMAGE_PATH; "确定" saves it as a JPEG in the cache folder and posts on EventBus an Intent with the
// action "CrosheCropImageActivity" and the saved file's EXTRA_IMAGE_PATH.
package com.croshe.android.base.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CrosheCropImageActivity extends CrosheBaseActivity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(AConstant.CrosheCropImageActivity.EXTRA_IMAGE_PATH.name());
        // Decoded at most about twice 1024 px on its short side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            toast("图片无法读取");
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);

        ImageView image = new ImageView(this);
        image.setImageBitmap(cropped);
        image.setBackgroundColor(Color.BLACK);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toast("保存失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("EXTRA_DO_ACTION", CrosheCropImageActivity.class.getSimpleName());
        result.putExtra(AConstant.CrosheCropImageActivity.EXTRA_IMAGE_PATH.name(), file.getPath());
        EventBus.getDefault().post(result);
        finish();
    }
}

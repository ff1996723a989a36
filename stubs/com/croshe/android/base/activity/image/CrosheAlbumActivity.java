// Stand-in for the Croshe base framework's CrosheAlbumActivity: a picker over the image files (with EXTRA_VIDEO,
// the video files) under the external Pictures and DCIM folders, newest first. A tap selects or unselects a
// file, at most EXTRA_MAX_SELECT (default 9); "确定" posts on EventBus an Intent with the caller's extras
// ("EXTRA_DO_ACTION" among them), RESULT_IMAGES_PATH (String[]) and RESULT_SINGLE_IMAGES_PATH or RESULT_SINGLE_VIDEO_PATH
// (the first file).
package com.croshe.android.base.activity.image;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrosheAlbumActivity extends CrosheBaseActivity {

    private final List<String> selected = new ArrayList<>();
    private LinearLayout list;
    private int maxSelect;
    private boolean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelect = getIntent().getIntExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 9);
        video = getIntent().getBooleanExtra(AConstant.CrosheAlbumActivity.EXTRA_VIDEO.name(), false);
        int padding = DensityUtils.dip2px(12);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择图片");
        title.setTextSize(17);
        title.setPadding(padding, 0, padding, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(this);
        bar.addView(confirm);

        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final int thumbSize = DensityUtils.dip2px(64);
        for (File file : files) {
            final TextView item = new TextView(this);
            item.setText(file.getName());
            item.setTag(file.getPath());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinHeight(thumbSize);
            item.setCompoundDrawablePadding(padding);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(this);
            Glide.with(this).load(file).apply(RequestOptions.centerCropTransform().override(thumbSize))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable thumb, Transition<? super Drawable> transition) {
                            thumb.setBounds(0, 0, thumbSize, thumbSize);
                            item.setCompoundDrawables(thumb, null, null, null);
                        }
                    });
            list.addView(item);
        }
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(video ? "暂无视频" : "暂无图片");
            empty.setPadding(padding, padding, padding, padding);
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    private void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        String extensions = video ? "mp4|3gp|mkv|webm|mov|avi" : "jpg|jpeg|png|gif|webp|bmp";
        for (int i = 0; children != null && i < children.length; i++) {
            File child = children[i];
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().toLowerCase().matches(".*\\.(" + extensions + ")")) {
                files.add(child);
            }
        }
    }

    /** An item selects or unselects its file (with one allowed, it replaces the selection); the button confirms. */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String path = (String) v.getTag();
        if (path == null) {
            confirm();
            return;
        }
        if (selected.remove(path)) {
            v.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        if (maxSelect == 1 && !selected.isEmpty()) {
            list.findViewWithTag(selected.remove(0)).setBackgroundColor(Color.TRANSPARENT);
        }
        if (selected.size() >= maxSelect) {
            toast("最多只能选择" + maxSelect + (video ? "个视频" : "张图片"));
            return;
        }
        selected.add(path);
        v.setBackgroundColor(getColorPrimary() & 0x00ffffff | 0x33000000);
    }

    private void confirm() {
        if (selected.isEmpty()) {
            toast(video ? "请选择视频" : "请选择图片");
            return;
        }
        Intent result = new Intent().putExtras(getIntent());
        result.putExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name(), selected.toArray(new String[0]));
        result.putExtra((video ? AConstant.CrosheAlbumActivity.RESULT_SINGLE_VIDEO_PATH
                : AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH).name(), selected.get(0));
        EventBus.getDefault().post(result);
        finish();
    }
}

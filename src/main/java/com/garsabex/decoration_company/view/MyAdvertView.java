/*
 * Wraps an auto-playing image banner in a FrameLayout, built from a list of image URLs. The two
 * constructors apply the same style, loader, images, animation and timing and differ only in
 * height: one converts a dp value to pixels, the other fills the parent. The inner
 * GlideImageLoader turns each list entry into a center-cropped image, passing R.mipmap.logo along
 * to ImageUtils.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MyAdvertView extends FrameLayout {

    private Banner banner;

    public MyAdvertView(Context context, List<String> imgUrlList, int dp) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.croshe_my_viewpage, this);
        banner = findViewById(R.id.banner);
        // The cast assumes the banner's parent in croshe_my_viewpage is a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // dip2px converts the dp argument to pixels, so the banner keeps the same physical height
        // across screen densities.
        params.height = DensityUtils.dip2px(dp);
        banner.setLayoutParams(params);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgUrlList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    public MyAdvertView(Context context, List<String> imgUrlList) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.croshe_my_viewpage, this);
        banner = findViewById(R.id.banner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // This constructor lets the banner fill its parent's height instead of using a fixed size.
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        banner.setLayoutParams(params);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgUrlList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    public Banner getBanner() {
        // Falls back to a new, unconfigured Banner instead of returning null; that instance is not
        // part of this view.
        return banner != null ? banner : new Banner(getContext());
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cast requires every entry passed to setImages to be a String.
            ImageUtils.displayImage(imageView, (String) path, R.mipmap.logo);
        }
    }

}

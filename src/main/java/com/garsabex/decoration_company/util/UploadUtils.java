/*
 * Builds image grids inside a FlexboxLayout for picking, previewing and deleting photos. Every
 * cell is inflated from item_default_img with 10dp left, top and bottom margins. The
 * openAlbumShowImg overloads append an add cell whose click opens the album through
 * AIntent.startAlbum, passing an action and, in one overload, a maximum count. The Show methods
 * clear the container and add one cell per path. Those that allow deletion remove the tapped entry
 * from the caller's own list and then call themselves to redraw. Some of them end with an
 * openAlbumShowImg call, so the add cell always follows the images, while showImgs and
 * showFileImgs open a full-screen viewer instead.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.ServerUrl;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击选择照片进行上传
 */
public class UploadUtils {
    /**
     * 默认的点击照片 进行上传加号感图
     *
     * @param context
     * @param flexboxLayout
     */
    public static void openAlbumShowImg(Context context, FlexboxLayout flexboxLayout) {
        // Add cell with no limit: the action is the album activity's simple class name and no
        // maximum count is passed.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        view.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This Intent only serves to build a Bundle through getExtras(); the Intent itself
                // is never started.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left, top and bottom are 10dp and right is 0, so neighboring cells are spaced by the
        // left margin alone; every cell in this class uses these margins.
        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
        view.setLayoutParams(lp);

        flexboxLayout.addView(view);
    }

    /**
     * 添加照片  设置最大添加数量
     *
     * @param context       上下文
     * @param flexboxLayout 图片容器
     * @param i             最大可选择的照片数量
     */
    public static void openAlbumShowImg(Context context, FlexboxLayout flexboxLayout, int i) {
        // Same add cell as above, but the click also passes i as the maximum number of photos to
        // select.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        view.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                // The key is the enum constant's name string, which is how the album reads the
                // maximum count from the extras.
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), i);
                AIntent.startAlbum(context, intent.getExtras());
            }
        });

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
        view.setLayoutParams(lp);

        flexboxLayout.addView(view);
    }

    /**
     * 判断照片是单选，多选
     *
     * @param context       上下文
     * @param flexboxLayout 图片容器
     * @param action        (DO_ACTION_SHOW_MULTI: 多选，DO_ACTION_SHOW_SINGLE:单选，DO_ACTION_SHOW_CUT:裁剪)
     */
    public static void openAlbumShowImg(Context context, FlexboxLayout flexboxLayout, String action) {
        // Passes the caller's action string unchanged, with no maximum count; the action chooses
        // between multi, single and crop selection.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        view.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", action);
                AIntent.startAlbum(context, intent.getExtras());
            }
        });

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
        view.setLayoutParams(lp);

        flexboxLayout.addView(view);
    }

    /**
     * 设置进入相册中所带图片
     *
     * @param flexboxLayout 显示布局
     * @param pathList      显示图片 ，需要进入相册的数据集合
     */
    public static void ShowSelectedImg(Context context, FlexboxLayout flexboxLayout, List<String> pathList) {
        // Rebuilds from scratch on every call; pathList is both the data shown and the list that
        // deletions change.
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path is removed only if the user confirms the dialog; cancelling
                        // leaves the list and the grid unchanged.
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes the path from the caller's list, so the caller sees the
                                // change. The removal runs in a later click, never during this
                                // loop. With duplicate paths, the first equal entry is dropped.
                                pathList.remove(path);
                                // Redrawing also rebuilds the add cell, so after a deletion the
                                // grid ends with exactly one add button.
                                ShowSelectedImg(context, flexboxLayout, pathList);
                            }
                        });
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);


            }
        }

        // The add cell is appended even when the list is null or empty, so the container always
        // shows at least the add button.
        openAlbumShowImg(context, flexboxLayout);
    }

    /**
     * 点击加号后面跟着图片，随着集合中数量减少，加号后面跟随的图片也会减少
     *
     * @param context       上下文
     * @param flexboxLayout 图片容器
     * @param pathList      用来显示图片的集合
     */
    public static void ShowSelectImgAndDelete(Context context, FlexboxLayout flexboxLayout, List<String> pathList) {
        // Same as ShowSelectedImg, but the add cell carries the number of photos still allowed.
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pathList.remove(path);
                                ShowSelectImgAndDelete(context, flexboxLayout, pathList);
                            }
                        });
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);
            }
        }

        // The limit is 5 minus the number of cells shown: 2 paths give 3 and a null list gives 5.
        // After one of 2 paths is deleted, the redraw passes 4.
        openAlbumShowImg(context, flexboxLayout, (5 - (pathList == null ? 0 : pathList.size())));

    }

    /**
     * 显示本地图片，不带添加按钮
     *
     * @param context       上下文
     * @param flexboxLayout 图片容器
     * @param pathList      用来显示图片的集合
     */
    public static void ShowSelectedLocalImg(Context context, FlexboxLayout flexboxLayout, List<String> pathList) {
        // Editable grid without an add cell; deleting still asks for confirmation and redraws
        // through this same method.
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pathList.remove(path);
                                ShowSelectedLocalImg(context, flexboxLayout, pathList);
                            }
                        });
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);

            }
        }
    }

    /**
     * 显示图片，末尾带添加按钮
     *
     * @param context       上下文
     * @param flexboxLayout 图片容器
     * @param action        判断是否是裁剪，单选，多选
     * @param pathList      用来显示图片的集合
     */
    public static void ShowSelectedImg(Context context, FlexboxLayout flexboxLayout, String action, List<String> pathList) {
        // The action is carried into every redraw and into the trailing add cell, so the picking
        // mode stays the same after deletions.
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pathList.remove(path);
                                ShowSelectedImg(context, flexboxLayout, action, pathList);
                            }
                        });
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);

            }
        }

        openAlbumShowImg(context, flexboxLayout, action);
    }

    /**
     * 判断是否在集合中删除
     *
     * @param context
     * @param flexboxLayout
     * @param pathList
     */
    public static void ShowSelectedImgiSDelete(Context context, FlexboxLayout flexboxLayout, List<String> pathList) {
        // Entries may be full URLs or paths relative to ServerUrl.MAIN_URL; no add cell is
        // appended.
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                // Only the displayed address gets the prefix, and the list keeps its original
                // strings for removal. Example: "img/a.jpg" is loaded from MAIN_URL + "img/a.jpg".
                if (path.startsWith(ServerUrl.MAIN_URL)) {
                    ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                } else {
                    ImageUtils.displayImage(imageView, ServerUrl.MAIN_URL + path, R.mipmap.logo);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pathList.remove(path);
                                ShowSelectedImgiSDelete(context, flexboxLayout, pathList);
                            }
                        });
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);
            }
        }
    }

    /**
     * 放大照片
     *
     * @param context
     * @param flexboxLayout
     * @param paths
     */
    public static void showImgs(Context context, FlexboxLayout flexboxLayout, List<String> paths) {
        // Read-only preview: tapping a cell opens the image viewer, and there is no deletion or
        // add cell.
        flexboxLayout.removeAllViews();
        if (paths != null && paths.size() > 0) {

            // Collects the full URL of each image in list order; this is the set the viewer pages
            // through.
            List<String> imgList = new ArrayList<>();

            for (String path : paths) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);

                if (path.startsWith(ServerUrl.MAIN_URL)) {
                    ImageUtils.displayImage(imageView, path, R.mipmap.logo);
                    imgList.add(path);

                } else {
                    ImageUtils.displayImage(imageView, ServerUrl.MAIN_URL + path, R.mipmap.logo);
                    imgList.add(ServerUrl.MAIN_URL + path);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The array is built at click time, after the loop has filled imgList, so
                        // it holds every image and not only those before the tapped one.
                        String[] imgss = imgList.toArray(new String[imgList.size()]);
                        // The start image is prefixed the same way as the list entries, so it
                        // matches one element of the array.
                        AIntent.startShowImage(context, path.startsWith(ServerUrl.MAIN_URL)?path:ServerUrl.MAIN_URL+path, imgss);
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);
            }
        }
    }

    /**
     * 显示封装的照片
     *
     * @param context
     * @param flexboxLayout
     */
    public static void showFileImgs(Context context, FlexboxLayout flexboxLayout, List<FileEntity> paths) {
        // FileEntity variant of showImgs: URLs are used as stored, with no MAIN_URL prefix.
        flexboxLayout.removeAllViews();
        if (paths != null && paths.size() > 0) {

            // Filled while the loop runs; taps happen only after the loop ends, so every slot is
            // set when the viewer reads it.
            String[] imgss = new String[paths.size()];

            for (int i = 0; i < paths.size(); i++) {
                FileEntity fileEntity = paths.get(i);
                imgss[i] = fileEntity.getFilePathUrl();

                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(imageView, fileEntity.getFilePathUrl(), R.mipmap.logo);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener captures its own fileEntity, so each cell opens the viewer
                        // at its own URL.
                        AIntent.startShowImage(context, fileEntity.getFilePathUrl(), imgss);
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);
            }
        }

    }

    /**
     * Editable FileEntity grid that ends with an add cell using the given action.
     */
    public static void showFileActionImgs(Context context, FlexboxLayout flexboxLayout, String action, List<FileEntity> pathList) {
        flexboxLayout.removeAllViews();
        if (pathList != null && pathList.size() > 0) {

            String[] imgss = new String[pathList.size()];

            for (int i = 0; i < pathList.size(); i++) {
                FileEntity path = pathList.get(i);

                imgss[i] = path.getFilePathUrl();

                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(imageView, path.getFilePathUrl(), R.mipmap.logo);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the string variants, a tap deletes right away with no
                        // confirmation, and the grid is then rebuilt from the shortened list.
                        pathList.remove(path);
                        showFileActionImgs(context,flexboxLayout,action,pathList);
                    }
                });

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(lp);

                flexboxLayout.addView(view);
            }
        }

        // The add cell is appended even when the list is null or empty, keeping the picker
        // reachable.
        openAlbumShowImg(context, flexboxLayout, action);

    }


}

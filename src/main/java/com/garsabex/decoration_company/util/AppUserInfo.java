/*
 * Keeps the signed-in user in a static field and persists it as JSON in the CacheDataInfo
 * preferences, restoring it lazily on first read. The same class gathers app-wide helpers. It maps
 * feature keys and push message types to activity launches, and splits image lists into
 * already-uploaded URLs and local files for request parameter maps. It also shows login, company
 * and update dialogs, tints and colours drawables, loads HTML into a WebView and writes compressed
 * copies of photos. A separate "launch" record stores the first-run flag.
 */
package com.garsabex.decoration_company.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.ARecord;
import com.croshe.android.base.utils.BaseAppUtils;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.ui.login.CreateDepartment1Activity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.ui.tab1.MoreApplicationActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.BuildMaterialStockActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerManagerActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.PushCustomerMangeActivity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchDetails1Activity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchlistActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ApplyTypeActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.FundApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.JobApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.OtherApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.SignContractDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.library.InandoutLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.MarketPromotionActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ConstructionManagerActivity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseTypeActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SignContractActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.CollegeCoverActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PickingListActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleasePlanActivity;
import com.garsabex.decoration_company.ui.tab1.sign.SigninActivity;
import com.garsabex.decoration_company.ui.tab1.supplier.BuildMaterialSupplierActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.WorkguideActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.DailyWorkActivity;
import com.garsabex.decoration_company.ui.tab2.SystemActivity;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AppUserInfo {
    /**
     * In-memory copy of the current user; null until setUser runs or getUser restores it from
     * preferences.
     */
    private static UserEntity user;
    /**
     * Record named "launch" holding only the first-run flag, kept apart from the user preferences.
     */
    private static ARecord record = ARecord.get("launch");

    /**
     * 获取用户
     *
     * @return
     */
    public static UserEntity getUser() {
        // Restores from storage only when the memory copy is empty and a stored value exists.
        // Going through setUser writes the same JSON back and fills the static field, so later
        // calls skip parsing.
        if (user==null&& CacheDataInfo.getString("UserInfo", null)!=null)
            setUser(JSON.parseObject(CacheDataInfo.getString("UserInfo",null),UserEntity.class));
        return user;
    }

    /**
     * Preferences backing the user cache. It must be assigned before getUser or setUser is called,
     * because both dereference it.
     */
    public static SharedPreferences CacheDataInfo;

    /**
     * 设置用户
     *
     * @param user
     * @return
     */
    public static UserEntity setUser(UserEntity user) {
        SharedPreferences.Editor editor = CacheDataInfo.edit();
        // The static field is updated before the commit, so the in-memory user changes even if the
        // write fails.
        AppUserInfo.user = user;
        // Passing null logs the user out by removing the stored JSON, so a later getUser also
        // returns null.
        if (user != null) {
            editor.putString("UserInfo", JSON.toJSONString(user));
        } else {
            editor.remove("UserInfo");
        }
        // commit writes synchronously, so the stored user is on disk when this returns.
        editor.commit();
        return user;
    }

    /**
     * 前往登录页面
     */
    public static void goLogin(Context context) {
        // A confirm dialog is shown first, and the login screen starts only from the dialog's
        // click listener.
        DialogUtils.confirm(context, "温馨提示", "请先登录！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 解析获取图片
     * @param fileName
     * @return
     */
    public static Drawable getImageFromNetwork(String fileName) {
        // Blocking download on the calling thread. Any failure, such as a malformed URL, a
        // connection error or undecodable data, is caught and returns null.
        Drawable drawable = null;
        try{
            URL url = new URL(fileName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            drawable = Drawable.createFromStream(input, null);
            input.close();
        }catch(Exception e){
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    /**
     * 根据功能标识跳转到对应页面
     *
     * @param context
     * @param position
     * @param title
     */
    public static void click(Context context, String position, String title) {
        // Unrecognised keys fall through to the update prompt, so a feature the app build doesn't
        // know invites the user to upgrade. A null key throws, as switch on a null String does.
        switch (position) {
            case "item1":                   //每日工作安排
                jumpActivity(context, DailyWorkActivity.class);
                break;
            case "item2":                   //入库申请或物料领取
                jumpActivity(context, ApplyTypeActivity.class);
                break;
            case "item3":                   //签到
                jumpActivity(context, SigninActivity.class);
                break;
            case "item6":                   //客户管理
                jumpActivity(context, CustomerManagerActivity.class);
                break;
            case "item7":                   //物料供应商
                jumpActivity(context, BuildMaterialSupplierActivity.class);
                break;
            case "item12":                   //发布计划
                jumpActivity(context, ReleasePlanActivity.class);
                break;
            case "item13":                   // 施工指南
                jumpActivity(context, WorkguideActivity.class);
                break;
            case "item14":                   //营销推广
                jumpActivity(context, MarketPromotionActivity.class);
                break;
            case "item15":                   //岗位申请
                jumpActivity(context, JobApplyActivity.class);
                break;
            case "item16":                   //派单管理
                jumpActivity(context, DispatchlistActivity.class);
                break;
            case "item17":                   //学院封面
                jumpActivity(context, CollegeCoverActivity.class);
                break;
            case "item18":                   //创建部门
                jumpActivity(context, CreateDepartment1Activity.class);
                break;
            case "item19":                   //物料置库
                jumpActivity(context, BuildMaterialStockActivity.class);
                break;
            case "item21":                   //项目出库
                jumpActivity(context, InandoutLibraryActivity.class);
                break;
            case "item22":                   //领用列表
                jumpActivity(context, PickingListActivity.class);
                break;
            case "item9999":            //更多应用
                jumpActivity(context, MoreApplicationActivity.class);
                break;
            case "pushCustomer":            //客户推广
                jumpActivity(context, PushCustomerMangeActivity.class);
                break;
            case "measurement":            //量房
                // The survey, sketch, offer, design and acceptance entries share one screen and
                // differ only by the "type" extra (0, 1, 3, 4, 7) and the caller's title.
                jumpActivity(context, MeasureHouseTypeActivity.class, new Intent().putExtra("title", title).putExtra("type", 0));
                break;
            case "contract":            //签订合同
                jumpActivity(context, SignContractActivity.class);
                break;
            case "sketch":            //提交草图
                jumpActivity(context, MeasureHouseTypeActivity.class, new Intent().putExtra("title", title).putExtra("type", 1));
                break;
            case "offer":            //客户报价
                jumpActivity(context, MeasureHouseTypeActivity.class, new Intent().putExtra("title", title).putExtra("type", 3));
                break;
            case "design":            //客户设计
                jumpActivity(context, MeasureHouseTypeActivity.class, new Intent().putExtra("title", title).putExtra("type", 4));
                break;
            case "acceptance":            //客户验收
                jumpActivity(context, MeasureHouseTypeActivity.class, new Intent().putExtra("title", title).putExtra("type", 7));
                break;
            case "constructionManagement":            //工地管理
                jumpActivity(context, ConstructionManagerActivity.class);
                break;
            default:
                updateVersionDialog(context);
                break;
        }
    }

    /**
     * 跳转页面
     *
     * @param context
     * @param activity
     */
    public static void jumpActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    public static void jumpActivity(Context context, Class<?> activity, Intent intent) {
        // setClass replaces any component already on the intent but keeps its extras, which is how
        // the callers pass arguments.
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    /**
     * 修改图片
     *
     * @param params
     * @param key
     * @param fileKey
     * @param imgPaths
     */
    public static void modifyImgList(Map<String, Object> params, String key, String fileKey, List<String> imgPaths, List<FileEntity> resultList) {
        List<String> httpList = new ArrayList<>();
        List<String> localList = new ArrayList<>();
        // Example: imgPaths holds remote A and local /sdcard/b.jpg, and resultList holds files for
        // A and C. C is removed, key gets the JSON of A's entity, and fileKey gets a one-element
        // File array for /sdcard/b.jpg.
        if (imgPaths != null && imgPaths.size() > 0) {
            for (String imgPath : imgPaths) {
                if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
                    httpList.add(imgPath);
                } else {
                    localList.add(imgPath);
                }
            }
            // Prunes resultList in place, dropping files whose URL is no longer among the kept
            // paths. When no http path remains, every file is dropped. An empty or null resultList
            // leaves key unset.
            if (resultList != null && resultList.size()>0){//筛选出服务器删除的
                // A raw Iterator is used so entries can be removed during traversal without a
                // ConcurrentModificationException.
                Iterator iterator = resultList.iterator();
                while (iterator.hasNext()){
                    FileEntity entity = (FileEntity) iterator.next();
                    if (!httpList.contains(entity.getFilePathUrl())){
                        iterator.remove();
                    }
                }
                params.put(key, JSON.toJSONString(resultList));
            }
            // fileKey is set only when local paths exist, so a list of only remote URLs leaves it
            // absent from params.
            if (localList.size() > 0) {
                File[] files = new File[localList.size()];
                for (int i = 0; i < localList.size(); i++) {
                    files[i] = new File(localList.get(i));
                }
                params.put(fileKey, files);
            }
        } else {
            // An empty or null imgPaths clears both parameters with the literal string "[]"
            // instead of a File array.
            params.put(key, "[]");
            params.put(fileKey, "[]");
        }
    }

    /**
     * String-list twin of modifyImgList. Kept URLs are sent as one comma-separated string, and an
     * empty input sends an empty string for key.
     */
    public static void modifyImgStringList(Map<String, Object> params, String key, String fileKey, List<String> imgPaths, List<String> resultList) {
        List<String> httpList = new ArrayList<>();
        List<String> localList = new ArrayList<>();
        if (imgPaths != null && imgPaths.size() > 0) {
            for (String imgPath : imgPaths) {
                if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
                    httpList.add(imgPath);
                } else {
                    localList.add(imgPath);
                }
            }
            if (resultList != null&&resultList.size()>0){//筛选出服务器中删除的
                Iterator iterator = resultList.iterator();
                while (iterator.hasNext()){
                    String string = (String) iterator.next();
                    if (!httpList.contains(string)){
                        iterator.remove();
                    }
                }
                // Example: resultList [A, B, C] with imgPaths keeping only A and C gives "A,C" for
                // key.
                params.put(key, StringUtils.join(resultList, ","));
            }
            if (localList.size() > 0) {
                File[] files = new File[localList.size()];
                for (int i = 0; i < localList.size(); i++) {
                    files[i] = new File(localList.get(i));
                }
                params.put(fileKey, files);
            }
        } else {
            params.put(key, "");
            params.put(fileKey, "[]");
        }
    }

    /**
     * 设置 ImageView的背景色
     */
    public static void setColorTint(Context context, ImageView imageView, int item, String color) {
        // The drawable is wrapped before tinting, and the wrapped copy is the one placed in the
        // view.
        Drawable leftDrawable = ContextCompat.getDrawable(context, item);
        Drawable wrapDrawable = DrawableCompat.wrap(leftDrawable);
        // parseColor throws IllegalArgumentException for a colour string it can't parse.
        DrawableCompat.setTint(wrapDrawable, Color.parseColor(color));
        imageView.setImageDrawable(wrapDrawable);
        // Clears the tint list on a second drawable fetched from the same resource id, after the
        // tinted one is already set on the view.
        DrawableCompat.setTintList(DrawableCompat.unwrap(ContextCompat.getDrawable(context, item)), null);
    }


    /**
     * 是否首次进入app
     *
     * @return
     */
    public static boolean isShowWelcome() {
        // Defaults to true when the flag was never stored, so a fresh install counts as a first
        // launch.
        return record.getBoolean("first", true);
    }

    public static void setIsFirstIntoApp(boolean isFirst) {
        record.setAttr("first", isFirst);
    }

    /**
     * 提示加入公司
     *
     * @param mContext
     */
    public static void showDialog(Context mContext) {
        DialogUtils.alert(mContext, "温馨提示", "请加入公司");
    }

    /**
     * 版本更新提示
     */
    public static void updateVersionDialog(Context context) {

        // The layout is inflated without a parent, so the dialog's view supplies the container.
        View v = LayoutInflater.from(context).inflate(R.layout.item_app_version, null);

        final TextView tv_version_name = (TextView) v.findViewById(R.id.tv_version_name);
        final TextView tv_version_content = (TextView) v.findViewById(R.id.tv_version_content);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);

        // show() returns the dialog already displayed, and the window background is then made
        // transparent so the layout's own background is what shows.
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        tv_version_name.setText("升级到到新版本");
        v.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's page through the market: URI scheme. The new-task flag
                    // allows launching from a context that is not an Activity.
                    Uri uri = Uri.parse("market://details?id=" + BaseAppUtils.getPackageName(context));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToastLong(context, "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载Html
     *
     * @param pWebView
     * @param content
     */
    public static void loadWebviewUrl(WebView pWebView, String content) {
        // Settings and the client are applied before loading so they take effect for this content.
        pWebView.getSettings().setJavaScriptEnabled(true);// 启用JS功能
        pWebView.setVerticalScrollBarEnabled(false);
        pWebView.setWebViewClient(new ArticleWebViewClient(pWebView));
        try {
            // If this throws, the same HTML is loaded with an about:blank base URL instead.
            pWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
            pWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
        }
    }

    /**
     * 设置背景色
     */
    public static GradientDrawable getBackgroundColor(int position) {
        // Each colour case gets the same 5dp rounded corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(5));
        // Only positions 0 to 4 set a fill; any other position returns the rounded shape with no
        // colour assigned.
        switch (position) {
            case 0:
                drawable.setColor(Color.parseColor("#D9636F"));
                break;
            case 1:
                drawable.setColor(Color.parseColor("#E4CE63"));
                break;
            case 2:
                drawable.setColor(Color.parseColor("#C89072"));
                break;
            case 3:
                drawable.setColor(Color.parseColor("#9DD780"));
                break;
            case 4:
                drawable.setColor(Color.parseColor("#5197ff"));
                break;
        }
        return drawable;
    }

    /**
     * 压缩图片
     */
    public static String getCompressImgPath(String imgPath) {
        //获取文件名称
        String imgName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.lastIndexOf("."));
        String picPath = Environment.getExternalStorageDirectory().getPath() + "/DCXJ/";
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        String path = picPath + imgName + ".JPG";
        // The third argument is passed unchanged to ImageUtils.compressImage, which writes the
        // result to path.
        ImageUtils.compressImage(bitmap, path, 300);
        // Both bitmaps are decoded only to log their allocation sizes for comparison. The returned
        // value is the compressed file's path.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path);
        int byteCount = bitmap.getAllocationByteCount();
        int byteCount1 = bitmap1.getAllocationByteCount();
        Log.e("TAG", "第一张: " + byteCount);
        Log.e("TAG", "第二张: " + byteCount1);
        return path;
    }

    /**
     * 跳转到相应页面
     */
    public static void jumpPage(Context context, String type, String code, String companyCode) {
        // type is a numeric code in string form, compared as text, so "9" matches but " 9" or "09"
        // does not. Unlisted codes do nothing.
        if (type.equals(String.valueOf(0))) {              //系统消息
            jumpActivity(context, SystemActivity.class);
        } else if (type.equals(String.valueOf(1))) {        //文章详情
            jumpActivity(context, ArticleDetailActivity.class, new Intent().putExtra("article_code", code));
        } else if (type.equals(String.valueOf(8))) {        //发货未签收
            jumpActivity(context, DispatchDetailsActivity.class, new Intent().putExtra("single_id", code));
        } else if (type.equals(String.valueOf(9))) {        //已派单
            // For dispatch messages, an empty companyCode skips navigation. A positive number
            // opens the merged-dispatch details with details_type 2, and zero or negative opens
            // the single-assignment details. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            if (StringUtils.isNotEmpty(companyCode)) {
                if (Integer.valueOf(companyCode) > 0) {             //  合并派单
                    jumpActivity(context, DispatchDetails1Activity.class, new Intent().putExtra("details_type", 2).putExtra("assign_code", code));
                } else {                                           //单人派单
                    jumpActivity(context, AssignDetailsActivity.class, new Intent().putExtra("assing_code", code).putExtra("target_type",1));
                }
            }
        } else if (type.equals(String.valueOf(10))) {       //请假审批
            jumpActivity(context, LeaveApprovalActivity.class, new Intent().putExtra("leave_code", code));
        } else if (type.equals(String.valueOf(11))) {       //资金申请
            jumpActivity(context, FundApprovalActivity.class, new Intent().putExtra("mondy_code", code));
        } else if (type.equals(String.valueOf(12))) {       //签约确认
            // Contract confirmations open the details screen in mode 0, with code passed as
            // contract_id.
            jumpActivity(context, SignContractDetailsActivity.class, new Intent().putExtra("contract_id", code).putExtra("type", 0));
        } else if (type.equals(String.valueOf(13))) {       //其他审批
            jumpActivity(context, OtherApprovalActivity.class, new Intent().putExtra("contract_code", code));
        }
    }
}

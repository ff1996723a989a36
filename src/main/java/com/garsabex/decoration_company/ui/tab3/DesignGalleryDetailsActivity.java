/*
 * Shows one design gallery entry. getData fetches a PDesignEntity, keeps it with its price fields,
 * and hands its images to a recycler. The recycler also has one fixed header row (title, read
 * count, price label) and one fixed footer row (HTML description). The header render also sets the
 * text and background of the button outside the list. A tap on that button either downloads every
 * image to external storage and the gallery, or, for a paid entry with getIsPay() other than 1,
 * opens PaydcxjScoreActivity. Photos of a paid entry with getIsPay() of 0 are drawn blurred. The
 * String event "success12" reloads the data so the screen redraws.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.extend.glide.GlideApp;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.FileUtils;
import com.croshe.android.base.utils.MD5Encrypt;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class DesignGalleryDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<FileEntity> {

    private CrosheRecyclerView<FileEntity> recyclerView;

    public static final String EXTRA_DESIGN_ID = "design_id";
    private int designId;
    /**
     * Set by getData. onClick, downloadImgs and onRenderView all read it, and it is null until the
     * first successful response.
     */
    private PDesignEntity pDesignEntity;
    private Button btn_load;
    /**
     * designFreeStr, designTitle and designScore are cached from the response; designTitle and
     * designScore are passed to the payment screen.
     */
    private String designFreeStr;
    private String designTitle;
    private int designScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_gallery_details);
        // Defaults to 0 if the caller gave no id.
        designId = getIntent().getIntExtra(EXTRA_DESIGN_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        btn_load = getView(R.id.btn_load);
        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计图库详情", false);
    }

    private void initListener() {
        // Adds one fixed row above and one below the image rows. getItemViewLayout and
        // onRenderView tell them apart by viewType.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The activity is the click listener, so taps arrive in the onClick override below.
        btn_load.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_load) {
            // designFreeStr and pDesignEntity are only set once getData has succeeded, so a tap
            // before that does nothing. "收费" marks a paid entry.
            if (designFreeStr == null) {
                return;
            }
            if (designFreeStr.equals("收费")) {
                // A getIsPay() of 1 downloads at once. Any other value opens PaydcxjScoreActivity
                // with the cached title, the getNeedScore() value, this id and pay_type 12.
                if (pDesignEntity.getIsPay()==1){
                    downloadImgs();
                }else {
                    getActivity(PaydcxjScoreActivity.class).putExtra("pay_title",designTitle).
                            putExtra("pay_score",designScore).putExtra("pay_id",designId)
                            .putExtra("pay_type",12).
                            startActivity();
                }
            }else{
                downloadImgs();
            }
        }
    }

    /**
     * Does nothing unless an entity is loaded and it has at least one image.
     */
    private void downloadImgs() {
            if (pDesignEntity != null) {
                final List<FileEntity> designImgs = pDesignEntity.getDesignImg();
                if (designImgs != null && designImgs.size() > 0) {
                    showProgress("下载中……");
                    // The count starts one above the image count and the loop end releases the
                    // extra one. With 3 images it starts at 4, so the progress dialog hides only
                    // after all three callbacks have run and the loop has finished.
                    final AtomicInteger remaining = new AtomicInteger(designImgs.size() + 1);
                    for (final FileEntity designImg :designImgs) {
                        // asFile makes Glide download each URL to a cached file. submit starts the
                        // load with no view target, and the listener handles each image's result.
                        Glide.with(context).asFile().load(designImg.getFilePathUrl()).
                                listener(new RequestListener<File>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                        // Each failure is reported separately, and the counter
                                        // still drops so the dialog can close.
                                        toast("下载失败：" + e.getLocalizedMessage());
                                        if (remaining.decrementAndGet() == 0) {
                                            hideProgress();
                                        }
                                        // Returning false lets Glide continue its normal handling
                                        // after the listener.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // An empty extension becomes ".jpg", and one without a
                                            // dot gets one: "png" becomes ".png".
                                            String ext = FileUtils.getFileExtName(designImg.getFilePathUrl());
                                            if (StringUtils.isEmpty(ext)) {
                                                ext = ".jpg";
                                            }
                                            if (!ext.startsWith(".")) {
                                                ext = "." + ext;
                                            }
                                            // The name is the MD5 of the cached file's path plus
                                            // the extension. The same cached file maps to the same
                                            // name, so an existing copy is not copied again.
                                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/Croshe/DCIM/" + MD5Encrypt.MD5(resource.getAbsolutePath()) + ext;
                                            File file = new File(filePath);
                                            if (!file.exists()) {
                                                if (!file.getParentFile().exists())
                                                    file.getParentFile().mkdirs();
                                                org.apache.commons.io.FileUtils.copyFile(resource, file);
                                            }
                                            // Runs even when the file already existed, so a repeat
                                            // download adds it to the gallery again.
                                            FileUtils.saveImageToGallery(context, file);
                                            toast("保存成功！");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            toast("保存失败：" + e.getLocalizedMessage());
                                        }
                                        if (remaining.decrementAndGet() == 0) {
                                            hideProgress();
                                        }
                                        return false;
                                    }
                                }).submit();
                    }
                    // Releases the extra count added at the start.
                    if (remaining.decrementAndGet() == 0) {
                        hideProgress();
                    }
                }
            }
    }


    @Override
    public void getData(int i, final PageDataCallBack<FileEntity> callBack) {
        // The page number i is ignored, and the whole image list is delivered as page 1 in one
        // call.
        RequestServer.showDesignImgsDetails(designId, new SimpleHttpCallBack<PDesignEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess,  String message, PDesignEntity result) {
                super.onCallBackEntity(isSuccess, message, result);
                // On failure no callBack method is called, and the cached fields keep their
                // earlier values.
                if (isSuccess) {
                    // This is assigned before the null check, so a successful response with no
                    // entity clears it.
                    pDesignEntity = result;
                    if (result != null) {
                        designFreeStr = result.getDesignFreeStr();
                        designTitle = result.getDesignTitle();
                        designScore = result.getNeedScore();
                        callBack.loadData(1, result.getDesignImg(), true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(FileEntity entity, int position, int viewType) {
        // viewType is compared with the enum ordinal of the fixed top and bottom rows.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_design_gallery_top;
        } else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_design_gallery_bottom;
        }
        return R.layout.item_design_gallery_photo;
    }

    @Override
    public void onRenderView(FileEntity entity, int position, int viewType, CrosheViewHolder holder) {
        // Besides the header texts, this updates btn_load outside the list, so the button follows
        // each render of the header row.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            if (pDesignEntity != null) {
                holder.setTextView(R.id.tv_title_design, pDesignEntity.getDesignTitle());
                holder.setTextView(R.id.tv_read_count, pDesignEntity.getReading() + "人阅读");
                TextView textView = holder.getView(R.id.tv_feiyong);
                textView.setText(pDesignEntity.getDesignFreeStr());
                if (designFreeStr.equals("收费")){
                    //支付
                    textView.setTextColor(getResources().getColor(R.color.logout));
                    textView.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                    // The pay label shows getDesignScore(). When getIsPay() is 1 it is replaced by
                    // the download label.
                    btn_load.setText("支付购买("+pDesignEntity.getDesignScore()+"大城币)");
                    btn_load.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                    if(pDesignEntity.getIsPay()==1){
                        btn_load.setText("下载");
                        btn_load.setBackground(getDrawable(R.drawable.design_gallery_details_download_bg));
                    }
                }else{
                    //下载
                    textView.setTextColor(Color.parseColor("#25B989"));
                    textView.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                    btn_load.setText("下载");
                    btn_load.setBackground(getDrawable(R.drawable.design_gallery_details_download_bg));
                }
            }
        } else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            if (pDesignEntity != null) {
                // defaultString turns null into "", so fromHtml always gets a string, and the view
                // is hidden when the content is empty.
                String content = StringUtils.defaultString(pDesignEntity.getLibraryContent());
                holder.setTextView(R.id.tv_content, Html.fromHtml(content));
                holder.setVisibility(R.id.tv_content, StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
        } else {
            ImageView imageView = holder.getView(R.id.img_designer_photo);
            // A paid entry with getIsPay() of 0 is drawn center-cropped with
            // BlurTransformation(15, 2). Every other case shows the plain image with logo as the
            // default.
            if (designFreeStr.equals("收费")){
                if (pDesignEntity.getIsPay()==0){
                    GlideApp.with(context).load(entity.getFilePathUrl()).centerCrop().
                            transform(new BlurTransformation(15, 2)).into(imageView);
                }else{
                    holder.displayImage(R.id.img_designer_photo, entity.getFilePathUrl(), R.mipmap.logo);
                }
            }else{
                holder.displayImage(R.id.img_designer_photo, entity.getFilePathUrl(), R.mipmap.logo);
            }
        }
    }
    /**
     * EventBus calls this for posted String events. Only "success12" reloads, which calls getData
     * again and refreshes getIsPay().
     */
    @Subscribe
    public void onEvent(String event){
        if ("success12".equals(event)){
            recyclerView.loadData(1);
        }
    }
}

/*
 * Collects a video file, a third-level library type, a title, an optional introduction, an access
 * mode and an optional point price, then uploads them through RequestServer.createVideo. Picking a
 * file opens the album screen, and the chosen path comes back later through onDefaultEvent into
 * videoPath. The free and charge radio buttons sit in two separate groups, and change() keeps only
 * one of them checked while recording openScope and freeModel. releaseVideo reads that shared
 * state and checks it in a fixed order before the request is sent, and the screen closes only when
 * the server reports success.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.OnLibraryTypeSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.RechargeAgreementActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class ReleaseVideoActivity extends CrosheBaseSlidingActivity implements CompoundButton.OnCheckedChangeListener {
    private EditText et_video_title, et_video_introduce, et_video_score;
    private ImageView img_upload_video;
    private TextView tv_video_type;
    /**
     * Set only from the picker's third-level theme id, together with tv_video_type's text.
     */
    private int typeId;
    private String videoPath;
    private CheckBox cb_xieyi;
    private RadioGroup rg_free, rg_charge;
    private RadioButton rb_free_item1, rb_free_item2,rb_free_item3;
    private RadioButton rb_charge_item1, rb_charge_item2,rb_charge_item3;
    /**
     * -1 means no free or charge option has been chosen yet, and releaseVideo refuses to submit
     * while it stays -1.
     */
    private int openScope = -1;//开放范围
    /**
     * Starts at -1 like openScope and is overwritten by every change() call.
     */
    private int freeModel = -1;//积分收费模式
    /**
     * 选择视频
     */
    public static final String SELECT_VIDEO = "video";
    /**
     * Mirrors cb_xieyi through onCheckedChanged and starts true, so submitting is allowed until
     * the box is unchecked.
     */
    private boolean isCheckedXieyi=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_video);
        // isEvent is set before the views are bound and the listeners are attached.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_video_title = getView(R.id.et_video_title);
        et_video_introduce = getView(R.id.et_video_introduce);
        et_video_score = getView(R.id.et_video_score);
        tv_video_type = getView(R.id.tv_video_type);
        img_upload_video = getView(R.id.img_upload_video);
        cb_xieyi = getView(R.id.cb_xieyi);
        rg_free = getView(R.id.rg_free);
        rg_charge = getView(R.id.rg_charge);
        rb_free_item1 = getView(R.id.rb_free_item1);
        rb_free_item2 = getView(R.id.rb_free_item2);
        rb_free_item3=getView(R.id.rb_free_item3);
        rb_charge_item1 = getView(R.id.rb_charge_item1);
        rb_charge_item2 = getView(R.id.rb_charge_item2);
        rb_charge_item3=getView(R.id.rb_charge_item3);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发视频", false);
    }

    private void initListener() {
        findViewById(R.id.tv_upload).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_video_type).setOnClickListener(this);
        //发布说明
        findViewById(R.id.tv_release_explain).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);

        rb_free_item1.setOnCheckedChangeListener(this);
        rb_free_item2.setOnCheckedChangeListener(this);
        rb_free_item3.setOnCheckedChangeListener(this);
        rb_charge_item1.setOnCheckedChangeListener(this);
        rb_charge_item2.setOnCheckedChangeListener(this);
        rb_charge_item3.setOnCheckedChangeListener(this);
        cb_xieyi.setOnCheckedChangeListener(this);
    }

    /**
     * The isChecked guards matter because change() clears the other group, which fires this
     * callback with isChecked false for the button it unchecks; without the guard that event would
     * overwrite openScope and freeModel. For example, tapping rb_charge_item2 sets openScope 2 and
     * freeModel 2, shows the score row and clears rg_free.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_free_item1:
                if (isChecked) {
                    change(0, 1, rg_charge, View.GONE);
                }
                break;
            case R.id.rb_free_item2:
                if (isChecked) {
                    change(1, 0, rg_charge, View.GONE);
                }
                break;
            case R.id.rb_free_item3:
                if (isChecked) {
                    change(2, 0, rg_charge, View.GONE);
                }
                break;
            case R.id.rb_charge_item1:
                if (isChecked) {
                    change(1, 1, rg_free, View.VISIBLE);
                }
                break;
            case R.id.rb_charge_item2:
                if (isChecked) {
                    change(2, 2, rg_free, View.VISIBLE);
                }
                break;
            case R.id.rb_charge_item3:
                if (isChecked) {
                    change(2, 1, rg_free, View.VISIBLE);
                }
                break;
            case R.id.cb_xieyi:
                isCheckedXieyi=isChecked;
                break;
        }
    }

    /**
     * Stores the chosen scope and model, shows or hides the ll_charge_score row (hidden for free
     * options, visible for charge options), and clears the opposite RadioGroup so that only one
     * mode stays checked across the two groups.
     */
    private void change(int openScope, int freeModel, RadioGroup rg, int isVisibility) {
        this.openScope = openScope;
        this.freeModel = freeModel;
        findViewById(R.id.ll_charge_score).setVisibility(isVisibility);
        rg.clearCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_upload:
                // The EXTRA_DO_ACTION tag is the same SELECT_VIDEO string that onDefaultEvent
                // matches, which is how the album's result gets routed back to this screen.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", SELECT_VIDEO);
                bundle.putBoolean(AConstant.CrosheAlbumActivity.EXTRA_VIDEO.name(), true);//用作筛选视频
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);//只允许单选
                AIntent.startAlbum(context, bundle);

                break;
            case R.id.ll_video_type:
                // A selection without a third-level name is rejected with a toast, which leaves
                // typeId and the label unchanged.
                CustomPickerView.getInstance().showLibraryManRelese(context, 2, "视频类型", new OnLibraryTypeSelectedListener() {
                    @Override
                    public void onSelected(String levelName, int levelId, String roomName, int roomId, String themeName, int themeId) {
                        if (StringUtils.isEmpty(themeName)) {
                            toast("请设置第三级的类型");
                            return;
                        }
                        typeId = themeId;
                        tv_video_type.setText(themeName);
                    }
                });
                break;
            case R.id.tv_release_explain:
                // Both the explanation link and the tv_xieyi link open RechargeAgreementActivity;
                // they differ only in page_title and target_type.
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "企业文库发布说明")
                        .putExtra("target_type",21)
                        .startActivity();
                break;
            case R.id.tv_xieyi:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "企业文库发布协议")
                        .putExtra("target_type",20)
                        .startActivity();
                break;
            case R.id.btn_confirm:
                releaseVideo();
                break;
        }
    }

    /**
     * Each check shows a toast and returns on the first failure, in this order: file, type, title,
     * mode, price, then cb_xieyi.
     */
    private void releaseVideo() {
        String title = et_video_title.getText().toString();
        String introduce = et_video_introduce.getText().toString();
        String score = et_video_score.getText().toString();
        String videoType = tv_video_type.getText().toString();
        if (StringUtils.isEmpty(videoPath)) {
            toast("请选择视频文件");
            return;
        }
        // The label is set in the same step as typeId, so a non-empty label means a type has been
        // picked.
        if (StringUtils.isEmpty(videoType)) {
            toast("请选择发布视频类型");
            return;
        }
        if (StringUtils.isEmpty(title)) {
            toast("请输入视频标题");
            return;
        }
        if (openScope == -1) {
            toast("请选择收费或免费模式");
            return;
        }
        // A price is required only when one of the charge buttons is checked; free modes send the
        // score text as it is, which may be empty.
        if ((rb_charge_item1.isChecked() || rb_charge_item2.isChecked()||rb_charge_item3.isChecked()) && StringUtils.isEmpty(score)) {
            toast("请设置积分收费");
            return;
        }
        if (!isCheckedXieyi) {
            toast("请同意装修令企业文库发布协议");
            return;
        }
        showProgress("发布视频……");
        // new File(videoPath) is built only after the empty check above has passed.
        RequestServer.createVideo(title, new File(videoPath), typeId, openScope, freeModel, score, introduce, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isRequestSucceed, String resultInfo, Object data) {
                super.onCallBack(isRequestSucceed, resultInfo, data);
                // The progress dialog is hidden and the server message is shown on both outcomes;
                // the screen finishes only on success, so the user can retry after a failure.
                hideProgress();
                toast(resultInfo);
                if (isRequestSucceed) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventTag, Intent data) {
        super.onDefaultEvent(eventTag, data);
        // The extra is read even when it is empty, so an empty result clears videoPath and the
        // next submit asks for a file again.
        if (SELECT_VIDEO.equals(eventTag)) {
            videoPath = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            if (StringUtils.isNotEmpty(videoPath)) {
                // The preview uses R.mipmap.logo as its fallback image.
                ImageUtils.displayImage(img_upload_video, videoPath, R.mipmap.logo);
            }
        }
    }
}

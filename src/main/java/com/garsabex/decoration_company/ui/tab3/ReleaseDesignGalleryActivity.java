/*
 * Collects a design-gallery post (a third-level type, an optional title, content, album images, a
 * free or charge mode with optional points, and agreement consent) and sends it through
 * RequestServer.createGallery. Radio buttons in two groups feed change, which stores openScope and
 * freeModel and clears the other group. Album results arrive through onDefaultEvent and build up
 * in pathList, which releaseDesignGallery turns into File objects at submit time.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.OnLibraryTypeSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.RechargeAgreementActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 发设计库
 */
public class ReleaseDesignGalleryActivity extends CrosheBaseSlidingActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView tv_designGallery_type;
    private EditText et_title, et_content, et_design_gallery_score;
    private FlexboxLayout flexbox_path;
    private CheckBox cb_xieyi;
    private RadioGroup rg_free, rg_charge;
    private RadioButton rb_free_item1, rb_free_item2, rb_free_item3, rb_charge_item1, rb_charge_item2, rb_charge_item3;
    /**
     * Album results are appended here and never replaced, so the same image picked twice is stored
     * twice.
     */
    private List<String> pathList = new ArrayList<>();
    private int typeId;
    /**
     * -1 means no mode has been chosen yet, and submission is refused while it stays -1.
     */
    private int openScope = -1;
    private int freeModel = -1;
    /**
     * Only cb_xieyi's listener changes this, so it follows the box only once the box has been
     * toggled.
     */
    private boolean isCheckedXieyi = true;//是否阅读并同意协议（默认已经同意）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_design_gallery);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_designGallery_type = getView(R.id.tv_designGallery_type);
        et_title = getView(R.id.et_title);
        et_content = getView(R.id.et_content);
        flexbox_path = getView(R.id.flexbox_path);
        et_design_gallery_score = getView(R.id.et_design_gallery_score);
        cb_xieyi = getView(R.id.cb_xieyi);
        rg_free = getView(R.id.rg_free);
        rg_charge = getView(R.id.rg_charge);
        rb_free_item1 = getView(R.id.rb_free_item1);
        rb_free_item2 = getView(R.id.rb_free_item2);
        rb_free_item3 = getView(R.id.rb_free_item3);
        rb_charge_item1 = getView(R.id.rb_charge_item1);
        rb_charge_item2 = getView(R.id.rb_charge_item2);
        rb_charge_item3 = getView(R.id.rb_charge_item3);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(ReleaseDesignGalleryActivity.this, "发设计图库", false);
        // Picked images come back to this activity through onDefaultEvent, which redraws this same
        // flexbox_path.
        UploadUtils.openAlbumShowImg(context, flexbox_path);
    }

    private void initListener() {
        findViewById(R.id.ll_designGallery_type).setOnClickListener(this);
        findViewById(R.id.tv_release_explain).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        rb_free_item1.setOnCheckedChangeListener(this);
        rb_free_item2.setOnCheckedChangeListener(this);
        rb_free_item3.setOnCheckedChangeListener(this);
        rb_charge_item1.setOnCheckedChangeListener(this);
        rb_charge_item2.setOnCheckedChangeListener(this);
        rb_charge_item3.setOnCheckedChangeListener(this);
        cb_xieyi.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_free_item1:
                if (isChecked) {
                    change(0, 1, rg_charge, 8);
                }
                break;
            case R.id.rb_free_item2:
                if (isChecked) {
                    change(1, 0, rg_charge, 8);
                }
                break;
            case R.id.rb_free_item3:
                if (isChecked) {
                    change(2, 0, rg_charge, 8);
                }
                break;
            case R.id.rb_charge_item1:
                if (isChecked) {
                    change(1, 1, rg_free, 0);
                }
                break;
            case R.id.rb_charge_item2:
                if (isChecked) {
                    change(2, 2, rg_free, 0);
                }
                break;
            case R.id.rb_charge_item3:
                if (isChecked) {
                    change(2, 1, rg_free, 0);
                }
                break;
            case R.id.cb_xieyi:
                isCheckedXieyi = isChecked;
                break;
        }
    }

    /**
     * Free items pass 8 (View.GONE) to hide the points row, and charge items pass 0 (View.VISIBLE)
     * to show it. Clearing the opposite group keeps at most one button checked across both groups.
     * For example, rb_charge_item2 gives openScope 2 and freeModel 2, shows the row and unchecks
     * any free item. The parameters shadow the fields, hence the this. prefix.
     */
    private void change(int openScope, int freeModel, RadioGroup rb, int visiable) {
        this.openScope = openScope;
        this.freeModel = freeModel;
        findViewById(R.id.ll_design_gallery_score).setVisibility(visiable);
        rb.clearCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_designGallery_type:
                CustomPickerView.getInstance().showLibraryManRelese(context, 3, "设计图库类型", new OnLibraryTypeSelectedListener() {
                    @Override
                    public void onSelected(String firMenuTitle, int firMenuId, String secMenuTitle, int secMenuId, String thrMenuTitle, int thrMenuId) {
                        // A selection without a third level leaves typeId and the label unchanged.
                        if (StringUtils.isEmpty(thrMenuTitle)) {
                            toast("请设置第三级的类型");
                            return;
                        }
                        typeId = thrMenuId;
                        tv_designGallery_type.setText(thrMenuTitle);
                    }
                });
                break;

            case R.id.tv_release_explain: //说明
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "企业文库发布说明").putExtra("target_type", 21).startActivity();
                break;

            case R.id.tv_xieyi: //协议
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "企业文库发布协议").putExtra("target_type", 20).startActivity();
                break;

            case R.id.btn_confirm:
                releaseDesignGallery();
                break;
        }
    }

    /**
     * Stops at the first failed check and shows a toast: type label set, title length, mode
     * chosen, points entered for a charge mode, agreement accepted.
     */
    private void releaseDesignGallery() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String integral = et_design_gallery_score.getText().toString();
        String designGalleryType = tv_designGallery_type.getText().toString();
        // This checks the label text, not typeId, which stays 0 until the picker writes both.
        if (StringUtils.isEmpty(designGalleryType)) {
            toast("请选择设计类型");
            return;
        }
        // The title is optional. A non-empty title must be 5 to 30 chars, so 4 is rejected and 30
        // is accepted.
        if (StringUtils.isNotEmpty(title)) {
            if (title.length() < 5 || title.length() > 30) {
                toast("标题5-30个字");
                return;
            }
        }

        if (openScope == -1) {
            toast("请选择收费或免费模式");
            return;
        }

        if ((rb_charge_item1.isChecked() || rb_charge_item2.isChecked() || rb_charge_item3.isChecked()) && StringUtils.isEmpty(integral)) {
            toast("请设置积分收费");
            return;
        }

        if (isCheckedXieyi == false) {
            toast("请同意装修令企业文库发布协议");
            return;
        }

        // files stays null when no image was picked, so createGallery receives null rather than an
        // empty array.
        File[] files = null;
        if (pathList.size() > 0) {
            files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }
        showProgress("发布设计图库……");
        RequestServer.createGallery(title, files, typeId, openScope, freeModel, integral, content, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The progress dialog is always hidden and the server message shown, but the
                // screen closes only on success, so a failed attempt keeps the form for a retry.
                hideProgress();
                toast(s);
                if (b) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // The album reports back with its simple class name as the action. The new paths are
        // appended and the whole list is redrawn.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] returnData = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(returnData));
            UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
        }
    }
}

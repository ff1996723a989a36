/*
 * Collects a literature post (cover image, third-level type, title, source, content, a free or
 * charge mode with optional points, and agreement consent) and sends it through
 * RequestServer.createLiterature. Radio buttons in two groups call change, which records openScope
 * and freeModel and clears the opposite group. Tapping the cover opens the album for one image,
 * and the result returns through onDefaultEvent into coverPath. On success a
 * "releaseLiteratureAction" event is posted on EventBus before the screen closes.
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

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 发文献
 */
public class ReleaseLiteratureActivity extends CrosheBaseSlidingActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView img_cover;
    private TextView tv_literature_type;
    private EditText et_title, et_content, et_source, et_money;
    private CheckBox cb_xieyi;
    private RadioGroup rg_free, rg_charge;
    private RadioButton rb_free_item1, rb_free_item2, rb_free_item3, rb_charge_item1, rb_charge_item2, rb_charge_item3;
    /**
     * Stays null until an album result arrives, and is passed to createLiterature as it is.
     */
    private String coverPath;
    private int typeId;
    /**
     * -1 blocks submission until a mode has been chosen. change sets it together with freeModel.
     */
    private int openScope = -1;
    private int freeModel = -1;
    /**
     * Only changed by the cb_xieyi listener.
     */
    private boolean isCheckedXieyi = true;//是否阅读并同意协议（默认已经同意）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_literature);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_cover = getView(R.id.img_cover);
        et_title = getView(R.id.et_title);
        et_content = getView(R.id.et_content);
        et_source = getView(R.id.et_source);
        et_money = getView(R.id.et_money);
        tv_literature_type = getView(R.id.tv_literature_type);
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
        HeadUntils.setHeadAndBack(ReleaseLiteratureActivity.this, "发文献", false);
    }

    private void initListener() {
        findViewById(R.id.ll_literature).setOnClickListener(this);
        findViewById(R.id.tv_release_explain).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        img_cover.setOnClickListener(this);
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
     * 8 is View.GONE and hides the points row for free modes, while 0 is View.VISIBLE and shows it
     * for charge modes. Clearing the other group keeps one mode across both groups.
     */
    private void change(int openScope, int freeModel, RadioGroup rb, int visiable) {
        this.openScope = openScope;
        this.freeModel = freeModel;
        findViewById(R.id.ll_literature_score).setVisibility(visiable);
        rb.clearCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_cover:
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());//回调内容，即相册类简称
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);//最多选择几张
                // The bundle's action key makes the result return to onDefaultEvent.
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_literature:
                CustomPickerView.getInstance().showLibraryManRelese(context, 0, "文献类型", new OnLibraryTypeSelectedListener() {
                    @Override
                    public void onSelected(String firMenuTitle, int firMenuId, String secMenuTitle, int secMenuId, String thrMenuTitle, int thrMenuId) {
                        // Without a third level, the typeId and label from any earlier pick stay
                        // as they were.
                        if (StringUtils.isEmpty(thrMenuTitle)) {
                            toast("请设置第三级的文献类型");
                            return;
                        }
                        typeId = thrMenuId;
                        tv_literature_type.setText(thrMenuTitle);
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
                confirm();
                break;
        }
    }

    /**
     * Unlike the gallery form there is no title length rule, and title, source and content may all
     * be empty. The checks run in order and the first failure toasts and returns.
     */
    private void confirm() {
        String literatureType = tv_literature_type.getText().toString();
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();//内容
        String sourceUrl = et_source.getText().toString();
        String money = et_money.getText().toString();
        // The check uses the label text, since typeId only changes together with the label.
        if (StringUtils.isEmpty(literatureType)) {
            toast("请选择文献类型");
            return;
        }

        if (openScope == -1) {
            toast("请选择收费或免费模式");
            return;
        }

        // Points are required only when a charge button is checked. For free modes, money is sent
        // with whatever text the hidden field holds.
        if ((rb_charge_item1.isChecked() || rb_charge_item2.isChecked() || rb_charge_item3.isChecked()) && StringUtils.isEmpty(money)) {
            toast("请设置积分收费");
            return;
        }

        if (isCheckedXieyi == false) {
            toast("请同意装修令企业文库发布协议");
            return;
        }

        showProgress("发布中……");
        RequestServer.createLiterature(coverPath, typeId, title, sourceUrl, content, openScope, freeModel, money, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The progress dialog is always dismissed and the server message shown. Only on
                // success is the event posted and the screen finished, so a failure keeps the
                // entered data.
                hideProgress();
                toast(s);
                if (b) {
                    // Posted before finish so subscribers elsewhere can react to the new entry.
                    EventBus.getDefault().post("releaseLiteratureAction");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            // Each new pick replaces the previous cover path. The displayImage call is given the
            // icon_add mipmap as its fallback image.
            coverPath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_cover, coverPath, R.mipmap.icon_add);
        }
    }
}

/*
 * Lets the user edit a design sketch and submit it for confirmation, saving each change to the
 * server as soon as it is made. The sketch is first loaded by id into the customer block, the
 * editable fields and the picture list. After that, each of these calls upload with only that
 * change plus the current pictures: a text field losing focus, a picked date, or an added or
 * deleted picture. pathList and planPicture form the shared picture state, and pathList drives
 * both the thumbnails in showMoreImgs and the picture part of every upload. The title-bar menu
 * offers calling the customer and submitting, which closes the screen on success.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignSketchEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 发布设计草图
 */
public class DesignSketchreleaseActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key for the sketch being edited. Every load, field save, picture change and
     * confirmation uses the id read from it, or 0 when the extra is absent.
     */
    public static final String EXTRA_SKETCH_ID = "sketch_id";

    /**
     * Paths of all pictures currently shown. It mixes server URLs copied from planPicture with
     * local paths picked from the album. showMoreImgs draws one thumbnail per entry, and upload
     * sends them.
     */
    private List<String> pathList = new ArrayList<>();

    /**
     * Taken from the loaded sketch and used by the contact menu item. It stays null until
     * showDetails succeeds.
     */
    private String customerPhone;

    /**
     * Picture list as last returned by the server. Null means the server gave none and no picture
     * has been picked yet. upload hands it, together with pathList, to AppUserInfo.modifyImgList.
     */
    private List<FileEntity> planPicture;

    private int sketchId;

    private TextView tv_cust_user, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage;

    private TextView tv_design_time, tv_case_style;

    private EditText et_design_name, et_programme_name, et_programme_remarks, et_jing_address;

    private FlexboxLayout flexbox_programme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_sketchrelease);
        isEvent = true;
        sketchId = getIntent().getIntExtra(EXTRA_SKETCH_ID, 0);

        // Order matters: views are found first, then data loads and the album picker is attached,
        // and only then are the listeners that upload on change added.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);

        tv_design_time = getView(R.id.tv_design_time);
        tv_case_style = getView(R.id.tv_case_style);

        et_design_name = getView(R.id.et_design_name);
        et_programme_name = getView(R.id.et_programme_name);
        et_programme_remarks = getView(R.id.et_programme_remarks);
        et_jing_address = getView(R.id.et_jing_address);

        flexbox_programme = getView(R.id.flexbox_programme);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "出草图", false);
        // The right-hand title icon opens the menu handled under R.id.ll_right in onClick.
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        showDetails();
        // Attaches the album picker to the still-empty picture box, so pictures can be added
        // before the sketch has loaded. showMoreImgs repeats this call after every redraw.
        UploadUtils.openAlbumShowImg(context, flexbox_programme);
    }

    private void initListener() {
        // HeadUntils.ll_right is the title-bar view prepared by the HeadUntils calls in initData,
        // so this line must come after initData.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_design_time).setOnClickListener(this);
        findViewById(R.id.ll_case_style).setOnClickListener(this);
        // Each text field is saved on its own when it loses focus. Only that field's value is
        // passed and the others are null, so upload leaves them out.
        et_design_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saving happens only on focus loss, so typing sends no request per keystroke.
                // Filling the fields from the server in sketchData does not trigger a save either.
                if (!hasFocus) {
                    upload(sketchId, et_design_name.getText().toString(), null, null, null, null);
                }
            }
        });
        et_programme_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(sketchId, null, null, null, et_programme_name.getText().toString(), null);
                }
            }
        });
        et_programme_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(sketchId, null, null, null, null, et_programme_remarks.getText().toString());
                }
            }
        });
        et_jing_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(sketchId, null, null, et_jing_address.getText().toString(), null, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_case_style://选择案例风格
                // Opens the style screen with the sketch id and type 0.
                getActivity(ProgrammeStyleActivity.class).putExtra("id", sketchId).putExtra("type", 0).startActivity();
                break;
            case R.id.ll_right:
                CroshePopupMenu.newInstance(context)
                        .addItem("联系业主", R.mipmap.icon_contact, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View clickView) {
                                // customerPhone is null until the sketch has loaded.
                                PhoneUtils.callPhone(context, customerPhone);
                            }
                        })
                        .addItem("提交确认", R.mipmap.icon_confirm, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View clickView) {
                                // Submits the sketch. The screen closes only when the server
                                // accepts it.
                                confirm();
                            }
                        })
                        .showAnchorRight(v);
                break;
            case R.id.ll_design_time:
                // The keyboard is closed first so it does not cover the date picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //设计时间
                        tv_design_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
                        // The picked date is shown as yyyy.MM.dd and then read back from the view,
                        // so the saved value is exactly the displayed text.
                        upload(sketchId, null, tv_design_time.getText().toString(), null, null, null);
                    }
                });
                break;
        }
    }

    /**
     * 提交确认
     */
    private void confirm() {
        // The progress dialog is hidden and the server message toasted whatever the outcome. On
        // failure the user stays on the page and can keep editing.
        showProgress("提交……");
        RequestServer.sketchSubmitConfirmation(sketchId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                super.onCallBack(isSuccess, message, o);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                }
            }
        });
    }

    /**
     * 展示详情
     */
    private void showDetails() {
        RequestServer.showSendSketchDetails(sketchId, new SimpleHttpCallBack<DesignSketchEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, DesignSketchEntity designSketchEntity) {
                super.onCallBackEntity(isSuccess, message, designSketchEntity);
                if (isSuccess && designSketchEntity != null) {
                    // The phone comes from the sketch itself, not from its dispatch info, so it is
                    // set even when that info is null.
                    customerPhone = designSketchEntity.getCustomerPhone();
                    bindData(designSketchEntity.getSendInfo());
                    sketchData(designSketchEntity);
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void bindData(DispatchEntity info) {
        if (info != null) {
            tv_cust_user.setText(info.getCustomerUserName());
            tv_sex.setText(info.getCustomerSexStr());//客户性别
            tv_village_name.setText(info.getCommunity());
            tv_address.setText(info.getAddress());
            tv_build_house.setText(info.getStoriedBuilding());
            // Concatenation appends the unit, so an area of 95 reads "95㎡".
            tv_acreage.setText(info.getArea() + "㎡");
        }

    }

    /**
     * 详情赋值
     */
    private void sketchData(DesignSketchEntity sketchEntity) {
        et_design_name.setText(sketchEntity.getDesigner());//设计师
        tv_design_time.setText(sketchEntity.getDesignTime());//设计时间
        et_programme_name.setText(sketchEntity.getPackageName());//方案名称
        et_programme_remarks.setText(sketchEntity.getSchemeDescribed());//方案描述
        et_jing_address.setText(sketchEntity.getPanoramicAddress());//全景地址
        //方案展示图
        planPicture = sketchEntity.getPlanPicture();
        // An empty or missing server list leaves pathList and the picture box as they are. A
        // non-empty list replaces pathList with its URLs and redraws the thumbnails.
        if (planPicture != null && planPicture.size() > 0) {
            // Cleared so that pathList mirrors the server list exactly: two server pictures give
            // two entries, whatever was picked before.
            pathList.clear();
            for (FileEntity entity : planPicture) {
                pathList.add(entity.getFilePathUrl());
            }
            showMoreImgs();
        }
    }

    /**
     * 上传
     */
    private void upload(int id, String designer, String designTime, String panoramicAddress, String packageName, String schemeDescribed) {
        // sketchId is always sent. Each other key is added only when its value is non-null, so a
        // field cleared to "" is still sent.
        Map<String, Object> map = new HashMap<>();
        map.put("sketchId", id);
        if (designer != null) {
            //设计师姓名
            map.put("designer", designer);
        }
        if (designTime != null) {
            //设计时间
            map.put("designTime", designTime);
        }
        if (panoramicAddress != null) {
            //全景地址
            map.put("panoramicAddress", panoramicAddress);
        }
        if (packageName != null) {
            //方案名称
            map.put("packageName", packageName);
        }
        if (schemeDescribed != null) {
            //方案描述
            map.put("schemeDescribed", schemeDescribed);
        }
        //附件
        if (pathList.size() > 0 || planPicture != null) {
            // Pictures are attached while pathList has entries or the server returned a picture
            // list, so an emptied list is still sent.
            AppUserInfo.modifyImgList(map, "planPictureFileJson", "planPicture", pathList, planPicture);
        }
        // Nothing is shown on success. On failure the server message is toasted.
        RequestServer.uploadSendSketch(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                super.onCallBack(isSuccess, message, o);
                if (!isSuccess) {
                    toast(message);
                }
            }
        });
    }

    /**
     * 传值
     */
    @Override
    public void onDefaultEvent(String simpleName, Intent data) {
        super.onDefaultEvent(simpleName, data);
        // Album results arrive here, keyed by the simple name of the album activity. Any other
        // event only reaches the base class.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(simpleName)) {//选择照片
            String[] images = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Picked paths are appended after the existing ones, so new pictures appear last.
            pathList.addAll(Arrays.asList(images));
            if (planPicture == null) {
                // The server now holds pictures, so emptying the list later must still be sent.
                planPicture = new ArrayList<>();
            }
            //上传
            upload(sketchId, null, null, null, null, null);
            // The redraw happens after the upload has been sent, not after it succeeds, so the new
            // pictures are shown even if the save fails; a failure is only toasted.
            showMoreImgs();
        }
    }

    /**
     * 展示多张图片
     */
    private void showMoreImgs() {
        // Each redraw rebuilds the box from pathList alone, so all views are removed first to keep
        // old thumbnails from piling up.
        flexbox_programme.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (final String path : pathList) {
                final View childView = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView imgView = childView.findViewById(R.id.img_upload);
                ImageUtils.displayImage(imgView, path, R.mipmap.logo);
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting needs confirmation. Cancelling leaves pathList untouched.
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // remove drops only the first equal path, so a path picked twice
                                // loses one copy per delete. planPicture stays non-null, so the
                                // upload still sends the shorter or even empty list.
                                pathList.remove(path);
                                upload(sketchId, null, null, null, null, null);
                                showMoreImgs();
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 10dp on the left, top and bottom and none on the right, so
                // neighbouring thumbnails are spaced by their left margins.
                layoutParams.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                childView.setLayoutParams(layoutParams);
                flexbox_programme.addView(childView);
            }
        }
        // Repeats the setup that initData made on this box. It runs after the thumbnails are
        // added, and also when pathList is empty.
        UploadUtils.openAlbumShowImg(context, flexbox_programme);
    }
}

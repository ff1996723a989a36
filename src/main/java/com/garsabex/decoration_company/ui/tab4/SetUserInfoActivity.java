/*
 * Shows the logged-in user's profile from AppUserInfo and lets each row edit one field through a
 * dialog, a picker or an album-and-crop flow. Field edits are collected in the shared params map
 * and sent by modifyUserInfo. The signature goes through updateCompanyUserSign, and leaving the
 * company goes through returnCompany. After a successful save the user is fetched again, stored
 * back in AppUserInfo and announced on EventBus so other screens can redraw. onCreate binds the
 * views before initData fills them and before initListener wires the rows to onClick.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.activity.image.CrosheCropImageActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ExitApplication;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.RelationInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SetUserInfoActivity extends CrosheBaseSlidingActivity {

    private CircleImageView cir_head;
    private TextView tv_nickName;
    private FrameLayout fl_motto, fl_return_company;
    private TextView tv_motto, tv_sex, tv_myIntegral;
    private TextView tv_contact_phone, tv_contact_name, tv_work_age, tv_education;
    /**
     * Holds the server's sex code, 1 for 女 and otherwise 男, which doubles as the pre-checked index
     * of the sex dialog; refreshUserInfo updates it after each successful save.
     */
    private int sex;
    /**
     * Company name used in the leave-company dialog title; it stays null when the stored user has
     * no company info.
     */
    private String companyName;
    /**
     * Accumulates every field edited on this screen and entries are never removed, so each
     * modifyUserInfo call resends all fields changed so far, including an earlier iconFile.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        isEvent = true;
        initView();
        initData();
        initListener();
    }


    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_nickName = getView(R.id.tv_nickName);
        tv_sex = getView(R.id.tv_sex);
        tv_motto = getView(R.id.tv_motto);
        tv_myIntegral = getView(R.id.tv_myIntegral);
        tv_education = getView(R.id.tv_education);
        tv_contact_phone = getView(R.id.tv_contact_phone);
        tv_contact_name = getView(R.id.tv_contact_name);
        tv_work_age = getView(R.id.tv_work_age);
        fl_return_company = getView(R.id.fl_return_company);
        fl_motto = getView(R.id.fl_motto);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我的信息", false);
        // When no user is stored, only the title is set and the views keep their layout defaults.
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            sex = userEntity.getCompanyUserSex();
            CompanyInfoEntity companyInfo = userEntity.getCompanyInfo();
            if (companyInfo != null) {
                companyName = companyInfo.getCompanyName();
            }
            ImageUtils.displayImage(cir_head, userEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_nickName.setText(userEntity.getCompanyUserName());
            // Code 1 shows 女 and any other value shows 男, matching the item order 男, 女 of the sex
            // dialog.
            tv_sex.setText(userEntity.getCompanyUserSex() == 1 ? "女" : "男");
            //积分显示
            tv_myIntegral.setText(userEntity.getCompanyUserScore() + "大城币");
            tv_contact_phone.setText(userEntity.getEmergencyContact());
            tv_contact_name.setText(userEntity.getEmergencyUser());
            tv_education.setText(userEntity.getEducation());
            tv_work_age.setText(userEntity.getWorkExperience());
            RelationInfoEntity relationInfo = userEntity.getRelationInfo();
            // The signature and leave-company rows are shown only when relation info exists, and
            // the signature text is read from it.
            if (relationInfo != null) {
                //个性签名
                fl_motto.setVisibility(View.VISIBLE);
                //退出公司
                fl_return_company.setVisibility(View.VISIBLE);
                tv_motto.setText(relationInfo.getCompanyUserIntroduce());
            } else {
                fl_motto.setVisibility(View.GONE);
                fl_return_company.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        //退出登录
        findViewById(R.id.btn_logout).setOnClickListener(this);
        //修改头像
        findViewById(R.id.ll_head).setOnClickListener(this);
        //修改昵称
        findViewById(R.id.ll_nickName).setOnClickListener(this);
        //修改性别
        findViewById(R.id.ll_sex).setOnClickListener(this);
        //修改工作年限
        findViewById(R.id.ll_work_age).setOnClickListener(this);
        //修改签名
        findViewById(R.id.ll_motto).setOnClickListener(this);
        //修改绑定手机号
        findViewById(R.id.ll_band_phone).setOnClickListener(this);
        //修改登录密码
        findViewById(R.id.ll_modify_password).setOnClickListener(this);
        //退出公司
        findViewById(R.id.ll_return_company).setOnClickListener(this);
        //教育程度
        findViewById(R.id.ll_education).setOnClickListener(this);
        //联系人电话
        findViewById(R.id.ll_contact_phone).setOnClickListener(this);
        //联系人
        findViewById(R.id.ll_contact_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case either opens a dialog whose callback edits one field and saves it, or starts
        // another screen; other ids get only the base class handling.
        switch (v.getId()) {
            case R.id.btn_logout:
                DialogUtils.confirm(context, "温馨提示", "确定退出登录!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清除用户信息
                        AppUserInfo.setUser(null);
                        // Clears the cached user and all saved preferences before closing every
                        // activity and opening login.
                        SharedPrefenUtils.clearAllData(context);
                        ExitApplication.exitApp();
                        getActivity(LoginActivity.class).startActivity();
                        finish();
                        // The chat logout starts after this screen is finished; its callbacks only
                        // log, except onError, which calls the synchronous logout(true) overload
                        // again.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.e("TAG","onSuccess: 退出成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                EMClient.getInstance().logout(true);
                                Log.e("TAG","onSuccess: 退出失败");
                            }

                            @Override
                            public void onProgress(int i, String s) {
                                Log.e("TAG","onSuccess: 正在退出");
                            }
                        });
                    }
                });
                break;
            case R.id.ll_head:
                // Opens the album limited to one image and tags it with the action update_head,
                // which comes back as the event name handled in onDefaultEvent.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", "update_head");
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_nickName:
                DialogUtils.prompt(context, "修改昵称", "请输入你的昵称", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isOk, String inputText) {
                        if (isOk) {
                            // Cancel does nothing; an empty name is rejected with a toast before
                            // the label or params change.
                            if (StringUtils.isEmpty(inputText)) {
                                toast("昵称不可为空");
                                return;
                            }
                            tv_nickName.setText(inputText);
                            params.put("companyUserName", inputText);
                            modifyUserInfo();
                        }
                    }
                });
                break;
            case R.id.ll_sex:
                // Passes sex as the checked index, so a stored 1 opens with 女 checked; picking 男
                // at position 0 shows 男 at once and sends companyUserSex 0.
                DialogUtils.checkItems(context, "选择性别", new String[]{"男", "女"}, sex,
                        new DialogUtils.OnCheckCallBack() {
                            @Override
                            public void onCheck(String text, int position) {
                                tv_sex.setText(text);
                                // The position is stored as a number, while the other text fields
                                // in params are Strings.
                                params.put("companyUserSex", position);
                                modifyUserInfo();
                            }
                        });
                break;
            case R.id.ll_work_age:
                DialogUtils.prompt(context, 2, "修改工作年限", "请输入你的工作年限", new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isOk, String inputText) {
                        if (isOk) {
                            if (StringUtils.isEmpty(inputText)) {
                                toast("工作年限不可为空");
                                return;
                            }
                            tv_work_age.setText(inputText);
                            // The work years are sent as the raw entered text, not parsed to a
                            // number.
                            params.put("workExperience", inputText);
                            modifyUserInfo();
                        }
                    }
                });
                break;
            case R.id.ll_band_phone:
                // Phone binding and password changes are handled entirely by their own screens.
                getActivity(ModifyBindphoneActivity.class).startActivity();
                break;
            case R.id.ll_modify_password:
                getActivity(ModifyLoginpwdActivity.class).startActivity();
                break;
            case R.id.ll_return_company:
                // Confirming calls returnCompany; the title joins 退出 with the cached company name.
                DialogUtils.confirm(context, "退出" + companyName, "退出后你在当前公司的状态为离职", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnCompany();
                    }
                });
                break;
            case R.id.ll_motto:
                // Inflated without a parent since the dialog hosts the view through setView.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_dialog_motto, null);
                EditText et_motto = inflate.findViewById(R.id.et_motto);
                new AlertDialog.Builder(context)
                        .setView(inflate)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = et_motto.getText().toString();
                                // Empty input closes the dialog without a request; otherwise the
                                // label changes first and the signature is sent through its own
                                // request, not through params.
                                if (StringUtils.isNotEmpty(text)) {
                                    tv_motto.setText(text);
                                    updateCompanyUserSign(text);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.ll_education:
                //教育程度
                CustomPickerView.getInstance().showStyle(context, 5, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String content, String code, int type) {
                        // Only the picked content text is shown and sent; the code and type are
                        // ignored.
                        tv_education.setText(content);
                        params.put("education", content);
                        modifyUserInfo();
                    }
                });
                break;
            case R.id.ll_contact_phone:
                //联系电话
                DialogUtils.prompt(context, 2, "紧急联系电话", "请输入紧急联系电话", 11, new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isOk, String inputText) {
                        if (isOk) {
                            if (StringUtils.isEmpty(inputText)) {
                                toast("联系电话不可为空");
                                return;
                            }
                            tv_contact_phone.setText(inputText);
                            params.put("emergencyContact", inputText);
                            modifyUserInfo();
                        }
                    }
                });
                break;
            case R.id.ll_contact_name:
                //联系人
                DialogUtils.prompt(context, 1, "紧急联系人", "请输入紧急联系人", 11, new DialogUtils.OnPromptCallBack() {
                    @Override
                    public void promptResult(boolean isOk, String inputText) {
                        if (isOk) {
                            if (StringUtils.isEmpty(inputText)) {
                                toast("联系人不可为空");
                                return;
                            }
                            tv_contact_name.setText(inputText);
                            params.put("emergencyUser", inputText);
                            modifyUserInfo();
                        }
                    }
                });
                break;
        }
    }


    /**
     * 退出公司
     */
    private void returnCompany() {
        // The progress is hidden as soon as the leave request answers, and the user is fetched
        // again only on success.
        showProgress("退出公司……");
        RequestServer.outCompany(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, UserEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                hideProgress();
                toast(message);
                if (isOk) {
                    //退出后重新拉取个人信息
                    returnCompanySuccessRefreshUserinof();
                }
            }
        });
    }

    /**
     * 退出公司成功后重新拉取用户用户信息
     */
    private void returnCompanySuccessRefreshUserinof() {
        RequestServer.userInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, UserEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                hideProgress();
                if (isOk) {
                    // Replaces the cached user, then re-runs CPApplication.initParams before
                    // announcing return_company on EventBus.
                    AppUserInfo.setUser(entity);
                    CPApplication.getInstance().initParams(context);
                    //通知刷新公司
                    EventBus.getDefault().post("return_company");
                    EventBus.getDefault().post("return_company");
                    EventBus.getDefault().post("return_company");
                }
            }
        });
    }

    /**
     * 修改用户签名
     */
    private void updateCompanyUserSign(String sign) {
        // Sends only the signature, hides the progress and toasts the server message when it
        // answers, and on success refreshes the cached user.
        showProgress("修改用户信息……");
        RequestServer.updateCompanyUser(sign, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, UserEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                hideProgress();
                toast(message);
                if (isOk) {
                    //刷新用户信息
                    refreshUserInfo();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        // The album result named update_head carries the single picked path, which is handed to
        // the crop screen.
        if ("update_head".equals(eventName)) {
            String imgPath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            AIntent.startCropImage(context, imgPath);
        } else if (CrosheCropImageActivity.class.getSimpleName().equals(eventName)) {
            // The crop screen reports under its own simple class name; the cropped file is shown
            // at once, added to params as iconFile and saved with any other pending edits.
            String cropImgPath = intent.getStringExtra(AConstant.CrosheCropImageActivity.EXTRA_IMAGE_PATH.name());
            ImageUtils.displayImage(cir_head, cropImgPath, R.mipmap.icon_headdefault_me);
            params.put("iconFile", new File(cropImgPath));
            modifyUserInfo();
        }
    }

    //修改用户信息
    private void modifyUserInfo() {
        // On success the progress stays up and refreshUserInfo hides it, so it covers both the
        // save and the re-fetch; on failure it is hidden here. The message is toasted either way.
        showProgress("修改用户信息……");
        RequestServer.modifyUserInfo(params, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, UserEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                toast(message);
                if (isOk) {
                    //刷新用户信息
                    refreshUserInfo();
                } else {
                    hideProgress();
                }
            }
        });
    }

    private void refreshUserInfo() {
        RequestServer.userInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, UserEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                hideProgress();
                if (isOk) {
                    if (entity != null) {
                        // sex is updated so the next sex dialog opens on the saved choice;
                        // AppUserInfo is set even when the entity is null.
                        sex = entity.getCompanyUserSex();
                    }
                    AppUserInfo.setUser(entity);
                    //通知刷新
                    EventBus.getDefault().post("updateUserInfo");
                    if (entity != null) {
                        //保存登录头像和昵称
                        EaseSharedPrefenUtils.saveStringPreferences(context,"headurl",entity.getCompanyUserImgUrl());
                        EaseSharedPrefenUtils.saveStringPreferences(context,"nickname",entity.getCompanyUserName());
                    }
                }
            }
        });
    }
}

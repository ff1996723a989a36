/*
 * Builds a contract-signing request form: contract code, name, signing time, an explanation,
 * optional photos, plus approver and copy-recipient selections. onCreate finds the views, sets the
 * header and the photo upload tile, and routes clicks through onClick. Album results come back
 * through onDefaultEvent, which adds them to pathList and redraws the photo grid with showImg.
 * onResume redraws both person lists through ApplyUtils each time the screen returns. confirm
 * checks the text fields and sends everything through RequestServer.addContract. The "shenpiKey"
 * and "chaosongKey" preference entries are cleared after a successful submit and again in
 * onDestroy.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContractSignActivity extends CrosheBaseSlidingActivity {

    private EditText et_contract_code;
    private EditText et_contract_name;
    private EditText et_reason;
    private LinearLayout ll_selected_container;
    private FlexboxLayout flexbox_path;
    private TextView tv_sing_time;
    private TextView tv_add_apply1;
    private TextView tv_add_apply2;
    private LinearLayout ll_selected_chaosong;
    /**
     * Approver codes, passed to ApplyUtils on every resume and sent comma-joined on submit;
     * chaosongCodeList plays the same role for copy recipients.
     */
    private List<String> shenpiCodeList = new ArrayList<>();
    private List<String> chaosongCodeList = new ArrayList<>();
    /**
     * Local paths of the chosen photos in the order they were added; the thumbnails and the
     * uploaded File array are both built from this list.
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_sign);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_contract_code = getView(R.id.et_contract_code);
        et_contract_name = getView(R.id.et_contract_name);
        et_reason = getView(R.id.et_reason);
        flexbox_path = getView(R.id.flexbox_path);
        tv_sing_time = getView(R.id.tv_sing_time);
        tv_add_apply1 = getView(R.id.tv_add_apply1);
        tv_add_apply2 = getView(R.id.tv_add_apply2);
        ll_selected_container = getView(R.id.ll_selected_container);
        ll_selected_chaosong = getView(R.id.ll_selected_chaosong);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "合同申请", false);
        showdefault();
    }

    /**
     * Appends the upload tile to the end of the photo grid. Tapping it opens the album with
     * EXTRA_DO_ACTION set to the album activity's simple class name, the same action string
     * onDefaultEvent compares against.
     */
    private void showdefault() {
        View v_default = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        v_default.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent only carries the extras; its bundle is what the album is started
                // with.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Left, top and bottom margins of 10dp with no right margin, the same values showImg gives
        // each thumbnail, so all tiles use the same spacing.
        layoutParams.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
        v_default.setLayoutParams(layoutParams);
        flexbox_path.addView(v_default);
    }

    private void initListener() {
        findViewById(R.id.ll_sign_time).setOnClickListener(this);
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_look_chaosong).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both "look" rows open LookallActivity and differ only in the title extra. Both "add"
        // rows open AddPersonal2Activity with type 0 for approvers and type 1 for copy recipients.
        switch (v.getId()) {
            case R.id.ll_sign_time: {
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.ALL,
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The picked moment is shown in the "yyyy-MM-dd HH:mm" pattern,
                                // and confirm sends that text as the signing time.
                                tv_sing_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
                            }
                        });
                break;
            }
            case R.id.ll_look_shenpi: {
                getActivity(LookallActivity.class).putExtra("title", "审批人").startActivity();
                break;
            }
            case R.id.ll_add_shenpi: {
                getActivity(AddPersonal2Activity.class).putExtra("type", 0).startActivity();
                break;
            }
            case R.id.ll_look_chaosong: {
                getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
                break;
            }
            case R.id.ll_add_chaosong: {
                getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
                break;
            }
            case R.id.btn_confirm: {
                confirm();
                break;
            }
            default:
                break;
        }
    }

    private void confirm() {
        // Fields are checked in screen order and the first empty one stops submission with its own
        // toast. For example, a filled code but an empty name shows only the name message. Photos
        // and person selections are optional.
        String contract_code = et_contract_code.getText().toString();
        String contract_name = et_contract_name.getText().toString();
        String sign_time = tv_sing_time.getText().toString();
        String reason = et_reason.getText().toString();
        if (StringUtils.isEmpty(contract_code)) {
            toast("请输入合同编号");
            return;
        }
        if (StringUtils.isEmpty(contract_name)) {
            toast("请输入合同名称");
            return;
        }
        if (StringUtils.isEmpty(sign_time)) {
            toast("请选择签订时间");
            return;
        }
        if (StringUtils.isEmpty(reason)) {
            toast("请输入合同签订说明");
            return;
        }
        // One File per stored path, in the same order. With no photos, a zero-length array is
        // passed.
        File[] files = new File[pathList.size()];
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }
        showProgress("提交……");
        // Person codes are joined with commas. For example, approvers "7" and "9" are sent as
        // "7,9".
        RequestServer.addContract(contract_code, contract_name, sign_time, reason, files, StringUtils.join(shenpiCodeList, ","), StringUtils.join(chaosongCodeList, ","), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                // The progress dialog is hidden and the server message is shown whatever the
                // outcome. On failure the activity stays open with all input kept, so the user can
                // submit again.
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
                    SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from AddPersonal2Activity or
        // LookallActivity, so the shown selections and the code lists are refreshed each time the
        // form is back on screen.
        ApplyUtils.showShenpi(context, ll_selected_container, tv_add_apply1, shenpiCodeList, 0);
        ApplyUtils.showChaosong(context, ll_selected_chaosong, tv_add_apply2, chaosongCodeList);
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Only album results are handled here; other actions are left to the base class.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] path = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended, so several album trips add up. Picking the same image twice
            // keeps both entries.
            pathList.addAll(Arrays.asList(path));
            showImg();
        }
    }

    // Rebuilds the thumbnails; tapping one asks whether to remove it
    private void showImg() {
        // Every child is removed, including the upload tile, and showdefault re-adds it after the
        // loop, so the tile always stays last. With an empty list only the tile remains.
        flexbox_path.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            for (final String path : pathList) {
                View item_showimg = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_upload = (ImageView) item_showimg.findViewById(R.id.img_upload);
                ImageUtils.displayImage(img_upload, path, R.mipmap.logo);
                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // remove(Object) drops only the first matching entry, so a
                                // duplicated path needs one deletion per copy. The grid is then
                                // rebuilt from the updated list.
                                pathList.remove(path);
                                showImg();
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                item_showimg.setLayoutParams(layoutParams);
                flexbox_path.addView(item_showimg);
            }
        }
        showdefault();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these keys when the screen is destroyed also covers leaving without submitting.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}

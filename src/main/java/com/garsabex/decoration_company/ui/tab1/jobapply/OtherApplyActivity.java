/*
 * Builds and submits a free-form request with a title, an explanation, optional photos, approvers
 * and CC recipients. Photos come from the album screen through onDefaultEvent, are kept in
 * pathList and are drawn into a flexbox with an add tile always last. Approvers and CC recipients
 * are picked on other screens and redrawn by ApplyUtils each time the page resumes. On submission
 * the lists are joined into comma-separated strings. The "shenpiKey" and "chaosongKey" preferences
 * are cleared after a successful submit and when the page is destroyed, so a later form starts
 * empty.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 其他申请
 */
public class OtherApplyActivity extends CrosheBaseSlidingActivity {
    private EditText et_other_title;
    private EditText et_reason;
    private FlexboxLayout flexbox_path;
    private TextView tv_add_apply1,tv_add_apply2;
    private LinearLayout ll_selected_container,ll_selected_chaosong;

    /**
     * Joined with commas when the request is sent. In the shown code, ApplyUtils in onResume is
     * the only other place these lists are passed.
     */
    private List<String> shenpiCodeList = new ArrayList<>();//申批人
    private List<String> chaosongCodeList = new ArrayList<>();//抄送人
    /**
     * 照片路径
     */
    private List<String> pathList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apply);
        isEvent = true;//设置监听回调
        initView();
        initData();
        initListener();
    }


    private void initView() {
        et_other_title = getView(R.id.et_other_title);
        et_reason = getView(R.id.et_reason);
        flexbox_path = getView(R.id.flexbox_path);
        tv_add_apply1 = getView(R.id.tv_add_apply1);
        tv_add_apply2 = getView(R.id.tv_add_apply2);
        ll_selected_container = getView(R.id.ll_selected_container);
        ll_selected_chaosong = getView(R.id.ll_selected_chaosong);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"其他申请",false);
        showdefault();
    }
    /**
     * Appends the tile that opens the album. The EXTRA_DO_ACTION value is the same simple name
     * that onDefaultEvent compares functionName against when the picked photos come back.
     */
    private void showdefault(){
        View v = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        View imgDefault = v.findViewById(R.id.img_upload);
        imgDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加照片
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp margins on the left, top and bottom and none on the right, the same as the photo
        // tiles in showImg, so all tiles line up.
        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));

        v.setLayoutParams(lp);
        flexbox_path.addView(v);
    }


    private void initListener() {
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_look_chaosong).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The look entries open the grid screen with only a role title and no data extra, so it
        // reads the people from the stored key. The add entries pass type 0 for approvers and 1
        // for CC recipients.
        switch (view.getId()){
            case R.id.ll_look_shenpi:
                getActivity(LookallActivity.class).putExtra(LookallActivity.EXTRA_PAGE_TITLE,"审批人").startActivity();
                break;
            case R.id.ll_add_shenpi:
                getActivity(AddPersonal2Activity.class).putExtra( "type", 0).startActivity();
                break;
            case R.id.ll_look_chaosong:
                getActivity(LookallActivity.class).putExtra(LookallActivity.EXTRA_PAGE_TITLE,"抄送人").startActivity();
                break;
            case R.id.ll_add_chaosong:
                getActivity(AddPersonal2Activity.class).putExtra( "type", 1).startActivity();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * The title is checked before the explanation, so a form with both empty only reports the
     * missing title. Each check shows a toast and stops before anything is sent.
     */
    private void confirm() {
        String title = et_other_title.getText().toString();
        String reason = et_reason.getText().toString();
        if(StringUtils.isEmpty(title)){
            toast("请输入申请标题");
            return;
        }
        if(StringUtils.isEmpty(reason)){
            toast("请输入申请说明");
            return;
        }


        // One File per picked path, in the same order. With no photos this is a zero-length array.
        File[] files = new File[pathList.size()];
        if(pathList.size() >0){
            for (int i=0;i<pathList.size();i++){
                files[i] = new File(pathList.get(i));
            }
        }

        showProgress("提交……");
        // Codes are comma-joined, so ["a","b"] becomes "a,b" and an empty list becomes "".
        RequestServer.addApplyOther(title, reason, files,
                StringUtils.join(shenpiCodeList,","),
                StringUtils.join(chaosongCodeList,","), new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object value) {
                        super.onCallBack(isSuccess, msg, value);
                        hideProgress();
                        toast(msg);
                        // On failure the page stays open with all its input and selections kept,
                        // so the user can retry after reading the server message.
                        if(isSuccess){
                            finish();
                            SharedPrefenUtils.clearForKeyData(context,"shenpiKey");
                            SharedPrefenUtils.clearForKeyData(context,"chaosongKey");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // This runs again each time the page returns from the add or look screens, so changes made
        // there show up here.
        super.onResume();
        //显示选中的用户
        ApplyUtils.showShenpi(context,ll_selected_container,tv_add_apply1,shenpiCodeList,0);
        ApplyUtils.showChaosong(context,ll_selected_chaosong,tv_add_apply2,chaosongCodeList);
    }

    @Override
    public void onDefaultEvent(String functionName, Intent intentData) {
        super.onDefaultEvent(functionName, intentData);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(functionName)) {
            //已选择照片回调
            String[] paths = intentData.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New picks are appended to earlier ones rather than replacing them, and the whole
            // strip is then rebuilt.
            pathList.addAll(Arrays.asList(paths));
            showImg();
        }
    }
    /**
     * Clears the flexbox and redraws one tile per path, then the add tile, so the add tile is
     * always the last one.
     */
    private void showImg(){
        flexbox_path.removeAllViews();

        if(null != pathList && pathList.size()>0){
            for (final String path:pathList){
                View v = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView iv = v.findViewById(R.id.img_upload);
                ImageUtils.displayImage(iv, path, R.mipmap.logo);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // List.remove(Object) removes only the first matching entry, so a
                                // path picked twice needs two deletions before its tile
                                // disappears.
                                pathList.remove(path);
                                showImg();
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));

                v.setLayoutParams(lp);
                flexbox_path.addView(v);
            }
        }
        showdefault();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both keys even when nothing was submitted, so leaving the page drops any
        // approvers and CC recipients picked for it.
        SharedPrefenUtils.clearForKeyData(context,"shenpiKey");
        SharedPrefenUtils.clearForKeyData(context,"chaosongKey");
    }
}

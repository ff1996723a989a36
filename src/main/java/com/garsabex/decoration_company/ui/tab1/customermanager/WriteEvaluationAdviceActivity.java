/*
 * Collects a written evaluation and optional photos for one customer and uploads them with
 * RequestServer.addCustomerComment. Photos picked through the album view set up by
 * UploadUtils.openAlbumShowImg come back as album events in onDefaultEvent, collect in imgList and
 * are redrawn in the flexbox. confirm turns the collected paths into a File array for the request
 * and closes the screen on success.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WriteEvaluationAdviceActivity extends CrosheBaseSlidingActivity {

    private EditText et_remarks;
    private FlexboxLayout flexbox_img;
    /**
     * The caller passes the customer code under this key; if it is missing, customerCode is null
     * and is sent as such.
     */
    public static final String EXTRA_CUSTOMER_CODE="customer_code";
    private String customerCode;
    /**
     * Paths accumulate across album selections and are never cleared, so every pick adds to the
     * set that is uploaded.
     */
    private List<String> imgList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_evaluation_advice);
        customerCode=getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        isEvent=true;
        initView();
        initData();
        initListener();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        et_remarks = (EditText) getView(R.id.et_remarks);
        flexbox_img = (FlexboxLayout) getView(R.id.flexbox_img);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(WriteEvaluationAdviceActivity.this,"评价建议",false);
        UploadUtils.openAlbumShowImg(context,flexbox_img);
    }
    /**
     * 初始化控件事件
     */
    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;

        }
    }
    private void confirm(){
        String remarks=et_remarks.getText().toString();
        // Only the text is required; photos are optional.
        if(StringUtils.isEmpty(remarks)){
            toast("请输入评价建议");
            return;
        }
        // The array is sized to the list, so with no photos a zero-length array is sent rather
        // than null.
        File[] file=new File[imgList.size()];
        if(imgList.size()>0){
            for (int i=0;i<imgList.size();i++){
                file[i]=new File(imgList.get(i));
            }
        }
        showProgress("评价建议……");
        RequestServer.addCustomerComment(customerCode, remarks, file, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                // On failure the screen stays open with the text and photos kept, so the user can
                // submit again.
                if (isSuccess){
                    finish();
                }
            }
        });

    }
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // The action is matched against the album activity's simple class name; the returned paths
        // are appended and the whole list is drawn again.
        if(AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)){
            String[] resultImagesPaths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            imgList.addAll(Arrays.asList(resultImagesPaths));
            UploadUtils.ShowSelectedImg(context,flexbox_img,imgList);
        }
    }
}

/*
 * Lets the user write a note with optional photos and submit it either as feedback on an
 * inspection or as the handling of one problem. The problem id sets the mode: left at -1, the note
 * is feedback for the inspection id; otherwise it updates that problem. On success the screen
 * closes and posts "refreshInspect" or "refreshInspectProblem", so the detail screen that opened
 * it reloads.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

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
import org.greenrobot.eventbus.EventBus;

/**
 * @Description 巡检反馈和问题处理
 */
public class InspectFeedbackActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_INSPECT_ID = "inspect_id";//巡检id
    public static final String EXTRA_PROBLEM_ID = "problem_id";//问题id

    private EditText et_feedback;

    private FlexboxLayout flexbox_feedback;

    /**
     * Local paths of the photos picked so far; onDefaultEvent appends to it and confirmFeedback
     * turns it into files.
     */
    private List<String> pathList = new ArrayList<>();
    private int inspectId;//巡检id
    private int problemId;//问题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_feedback);
        // -1 marks an id that was not passed; the callers shown pass only one of the two ids, so
        // the other stays -1.
        inspectId = getIntent().getIntExtra(EXTRA_INSPECT_ID, -1);
        problemId = getIntent().getIntExtra(EXTRA_PROBLEM_ID, -1);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_feedback = getView(R.id.et_feedback);
        flexbox_feedback = getView(R.id.flexbox_feedback);
    }

    private void initData() {
        // Title and hint depend only on whether a problem id was given.
        HeadUntils.setHeadAndBack(this, problemId == -1 ? "反馈" : "处理", false);
        UploadUtils.openAlbumShowImg(context, flexbox_feedback);
        et_feedback.setHint(problemId == -1 ? "请输入反馈意见" : "请输入处理意见");
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmFeedback();
            }
        });
    }

    private void confirmFeedback() {
        String content = et_feedback.getText().toString();
        // An empty note stops the submit before any progress dialog or request.
        if (StringUtils.isEmpty(content)) {
            toast("请输入反馈意见");
            return;
        }
        // Stays null when no photo was picked; otherwise holds one File per path, in the order
        // picked.
        File[] fileList = null;
        if (pathList.size() > 0) {
            fileList = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                fileList[i] = new File(pathList.get(i));
            }
        }
        showProgress("提交……");
        SimpleHttpCallBack simpleHttpCallBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean ok, String message, Object data) {
                super.onCallBack(ok, message, data);
                hideProgress();
                toast(message);
                if (ok) {
                    // The activity closes before the refresh string is posted; the detail screen
                    // that opened it reloads from the server when it receives it.
                    finish();
                    EventBus.getDefault().post(problemId == -1 ? "refreshInspect" : "refreshInspectProblem");
                }
            }
        };
        if (problemId == -1) {
            RequestServer.addProblemFeedback(content, inspectId, fileList, simpleHttpCallBack);
        } else {
            RequestServer.updateInspectProblem(problemId, content, fileList, simpleHttpCallBack);
        }
    }

    @Override
    public void onDefaultEvent(String eventCode, Intent intent) {
        super.onDefaultEvent(eventCode, intent);
        // Only album results are handled. Each pick is added to the earlier ones, so picking twice
        // keeps both sets, and the whole list is redrawn.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventCode)) {
            String[] imagesPath = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(imagesPath));
            UploadUtils.ShowSelectedImg(context, flexbox_feedback, pathList);
        }
    }
}

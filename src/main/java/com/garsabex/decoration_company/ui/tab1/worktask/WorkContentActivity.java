/*
 * Edits the text of one work item, which can be work content, an auxiliary tool or a collaboration
 * item, chosen by the work_type extra and prefilled from the content extra. Tapping the header's
 * right "完成" button rejects empty input; otherwise it posts an Intent on EventBus tagged
 * "workItemAction" with the item type and text, then closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 工作事项：工作内容/辅助工具/协作事项
 */

public class WorkContentActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_WORK_ITEM_TYPE = "work_type";
    public static final String EXTRA_CONTENT = "content";

    private int workType;
    private String content;

    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_content);

        // Defaults to 0, meaning work content. Any value other than 0 or 1 gets the collaboration
        // title, hint and error text.
        workType = getIntent().getIntExtra(EXTRA_WORK_ITEM_TYPE,0);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        isEvent=true;
        initView();
        initData();
        initListener();
    }
    private void initView() {
        et_content=getView(R.id.et_content);
    }

    private void initData() {
        if(workType==0){
            HeadUntils.setHeadAndBack(this,"工作内容",false);
        }else if (workType==1){
            HeadUntils.setHeadAndBack(this,"辅助工具",false);
            et_content.setHint("请输入辅助工具");
        }else {
            HeadUntils.setHeadAndBack(this,"协作事项",false);
            et_content.setHint("请输入协作事项");
        }
        HeadUntils.setTextRight(this,"完成",false);

        // Prefill happens only for non-empty content, so an empty extra keeps the layout's hint
        // visible.
        if (StringUtils.isNotEmpty(content)){
            et_content.setText(content);
        }
    }

    private void initListener() {
        // Reads the static HeadUntils.ll_right after initData has already called setTextRight for
        // this screen, so initListener must run after initData.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.ll_right){
            String content=et_content.getText().toString();
            // StringUtils.isEmpty does not trim, so input made only of spaces passes this check.
            if(StringUtils.isEmpty(content)){
                toast("请输入"+(workType==0?"工作内容":(workType==1?"辅助工具":"协作事项")));
                return;
            }
            Intent intent=new Intent();
            // Receivers match on "workItemAction" and use workItemType to decide which of the
            // three fields gets workContent.
            intent.putExtra("EXTRA_DO_ACTION","workItemAction");
            intent.putExtra("workItemType",workType);
            intent.putExtra("workContent",content);
            EventBus.getDefault().post(intent);
            finish();
        }
    }
}

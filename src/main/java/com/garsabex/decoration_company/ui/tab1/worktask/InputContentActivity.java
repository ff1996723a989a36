/*
 * Lets the user enter or edit one piece of text under a caller-chosen title, and hands the text
 * back through EventBus rather than as an activity result. The caller supplies the page title, an
 * int type and optional starting content. On confirm, non-empty text is posted as an Intent tagged
 * "sumupContentAction" together with the same type, and the screen closes.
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

public class InputContentActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_PAGE_TITEL = "page_title";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";

    private EditText et_work_content;

    private String pageTitle;
    private int type;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_content);

        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITEL);
        // Defaults to 0 when the caller sends no type. The screen does not use it itself and only
        // echoes it back in the posted Intent.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        content = getIntent().getStringExtra(EXTRA_CONTENT);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_work_content = (EditText) getView(R.id.et_work_content);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, pageTitle, false);
        et_work_content.setHint("请输入" + pageTitle);
        // Null and empty starting content both leave the field blank.
        et_work_content.setText(StringUtils.isNotEmpty(content) ? content : "");

    }

    private void initListener() {

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the content field, so what is posted is whatever the box
                // holds now, not the starting text.
                String content = et_work_content.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    toast("请输入" + pageTitle);
                } else {
                    Intent intent = new Intent();
                    // Subscribers tell this Intent apart by this action string. The "type" and
                    // "content" keys match the EXTRA_TYPE and EXTRA_CONTENT values used to launch
                    // the screen.
                    intent.putExtra("EXTRA_DO_ACTION", "sumupContentAction");
                    intent.putExtra("type", type);
                    intent.putExtra("content", content);
                    EventBus.getDefault().post(intent);
                    finish();
                }

            }
        });

    }


}

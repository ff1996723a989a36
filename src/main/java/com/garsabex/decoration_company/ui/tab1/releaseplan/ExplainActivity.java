/*
 * Shows a titled screen with a text field filled from an explanation passed in the launching
 * intent. When the type extra is 1, the field is read-only and the confirm button is hidden; any
 * other value allows editing. On confirm with non-empty text, the screen closes and posts an
 * Intent on the default EventBus carrying an action tag, the type and the entered text, so the
 * result reaches subscribers rather than going back through an activity result.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ExplainActivity extends CrosheBaseSlidingActivity {

    private int type; //类型1是查看，其他可编辑
    private String pageTitle, explain;
    private EditText et_plan_remarks;
    private Button btn_confirm;
    public  static final String EXTRA_PAGE_TITLE = "page_title";
    public  static final String EXTRA_TYPE = "type";
    public  static final String EXTRA_EXPLAIN = "explain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        // A missing type extra yields 0, which leaves the screen editable.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        explain = getIntent().getStringExtra(EXTRA_EXPLAIN);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        et_plan_remarks = (EditText) getView(R.id.et_plan_remarks);
        btn_confirm = (Button) getView(R.id.btn_confirm);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, pageTitle, false);
        btn_confirm.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        et_plan_remarks.setEnabled(type != 1);
        // A null or empty explanation shows as an empty field.
        et_plan_remarks.setText(StringUtils.isNotEmpty(explain) ? explain : "");
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarks = et_plan_remarks.getText().toString();
                // Only zero-length text is rejected, so text of just spaces passes.
                if (StringUtils.isEmpty(remarks)) {
                    toast("请输入说明");
                    return;
                }
                finish();
                Intent intent = new Intent();
                // Subscribers tell this event apart from other posted Intents by this action tag.
                intent.putExtra("EXTRA_DO_ACTION", "explainAction");
                intent.putExtra("type", type);
                intent.putExtra("explain", remarks);
                EventBus.getDefault().post(intent);
            }
        });
    }
}

/*
 * Lets the user write a work summary: pick a summary type, pick a period with a picker that
 * matches that type, enter a title, content and self-evaluation, and attach images and copy
 * recipients. The summary is then either kept as a local draft or sent to the server. The draft
 * lives in SharedPreferences under "work_summary", and its recipients under "chaosongKey".
 * showSaveData restores the draft at creation, and onResume redraws the recipient row each time
 * the screen returns. Results from the type menu, the album and the text editors arrive through
 * onDefaultEvent, which updates the views; releaseConfirm then reads its values back from those
 * views.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.listener.onSelectListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布工作总结
 */

public class ReleaseSumupActivity extends CrosheBaseSlidingActivity {

    /**
     * tv_time holds the chosen type label, and releaseConfirm checks it as the required "time
     * type"; tv_sumup_time holds the chosen period text.
     */
    private TextView tv_time,tv_sumup_tips,tv_sumup_time,tv_chaosong_count,tv_work_content,tv_evaluate;
    private EditText et_title;
    private LinearLayout ll_selected_chaosong;
    private FlexboxLayout flexbox_path;//放图片
    private Button btn_save;

    /**
     * Local image paths. The list is filled from the restored draft and from album results, and is
     * saved as-is into the draft or turned into File objects on publish.
     */
    private List<String> pathList = new ArrayList<>();
    private List<String> chaosongCodeList = new ArrayList<>();
    /**
     * Selected summary type. It defaults to 0, so with no draft and no menu choice, tapping the
     * period row opens the year picker.
     */
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_sumup);
        // Set before the views are built; the results handled in onDefaultEvent are what fill most
        // fields of this screen.
        isEvent=true;
        initView();
        initData();
        initListener();
    }
    private void initView() {
        tv_time=getView(R.id.tv_time);
        tv_sumup_tips=getView(R.id.tv_sumup_tips);
        tv_sumup_time=getView(R.id.tv_sumup_time);
        tv_chaosong_count=getView(R.id.tv_chaosong_count);
        tv_work_content=getView(R.id.tv_work_content);
        tv_evaluate=getView(R.id.tv_evaluate);
        et_title=getView(R.id.et_title);
        ll_selected_chaosong=getView(R.id.ll_selected_chaosong);
        flexbox_path=getView(R.id.flexbox_path);
        btn_save=getView(R.id.btn_save);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"工作总结",false);

        // The album branch of onDefaultEvent appends the returned paths to pathList and redraws
        // this same flexbox container.
        UploadUtils.openAlbumShowImg(context,flexbox_path);

        showSaveData();
    }

    private void showSaveData() {
        // The JSON here is what releaseConfirm(0) wrote; the empty default means no draft, and
        // then nothing is restored.
        String data=SharedPrefenUtils.getStringPreferences(context,"work_summary","");
        if(StringUtils.isNotEmpty(data)){
            SummaryEntity summaryEntity=JSON.parseObject(data.toString(),SummaryEntity.class);
            if(summaryEntity!=null){
                typeId=summaryEntity.getConclusionType();
                // Builds the label with the same "时间" suffix that the customerChildAction branch
                // uses, so a restored draft looks like a fresh selection.
                tv_sumup_tips.setText(summaryEntity.getConclusionTypeStr()+"时间");
                tv_time.setText(summaryEntity.getConclusionTypeStr());
                tv_sumup_time.setText(summaryEntity.getConclusionTime());
                et_title.setText(summaryEntity.getConclusionTitle());
                tv_work_content.setText(summaryEntity.getConclusionContent());
                tv_evaluate.setText(summaryEntity.getSelfEvaluation());
                List<DepartmentUserEntity> chaosongDatas=summaryEntity.getConclusionChaosongData();
                // Restored recipients are written back under chaosongKey, the key releaseConfirm
                // reads when saving a draft; an empty or missing list leaves that key untouched.
                if(chaosongDatas!=null&&chaosongDatas.size()>0){
                    SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(chaosongDatas));
                }

                // Paths are appended to pathList rather than replacing it, then the thumbnails are
                // redrawn from the whole list.
                List<String> savePaths=summaryEntity.getConclusionImgsPath();
                pathList.addAll(savePaths);
                UploadUtils.ShowSelectedImg(context,flexbox_path,pathList);

            }
        }

    }

    private void initListener() {
        findViewById(R.id.ll_time_type).setOnClickListener(this);
        findViewById(R.id.ll_sumup_time).setOnClickListener(this);
        findViewById(R.id.ll_chaosong_lookall).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_work_content.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_time_type:
                CroshePopupMenu time_menu = CroshePopupMenu.newInstance(context);
                // The chosen item comes back as the "customerChildAction" event, which sets typeId
                // and resets the period text.
                time_menu.addItem(new CustomerItemView(context,time_menu,"ConclusionTypeEnum",8)).showFromBottomMask();
                break;
            case R.id.ll_sumup_time:
                // Hides the keyboard, which et_title may have opened, before a picker is shown.
                SoftkeyboardUtils.closeKeyboard(ReleaseSumupActivity.this);
                // typeId 0 to 4 selects the year, season, month, week or day picker; any other
                // value opens nothing.
                if(typeId==0){
                    showYearsDate();
                }else if(typeId==1){
                    showSeasonsDate();
                }else if(typeId==2){
                    showMonthDate();
                }else if(typeId==3){
                    showWeeksDate();
                }else if(typeId==4){
                    showDayDate();
                }
                break;
            case R.id.ll_chaosong_lookall:
                getActivity(LookallActivity.class).putExtra("title","抄送人").startActivity();
                break;
            case R.id.ll_add_chaosong:
                // Type 1 matches the 1 that onResume passes to ApplyUtils.showChaosong for this
                // recipient row.
                getActivity(AddPersonal2Activity.class).putExtra("type",1).startActivity();
                break;
            case R.id.btn_release:
                // 1 publishes to the server after validation; 0 saves a local draft with no
                // checks.
                releaseConfirm(1);
                break;
            case R.id.btn_save:
                releaseConfirm(0);
                break;
            case R.id.tv_work_content:
                // Type 0 here and type 1 below match the sumupContentAction branch, which writes
                // type 0 into tv_work_content and anything else into tv_evaluate.
                getActivity(InputContentActivity.class).putExtra("page_title","工作总结内容").putExtra("type",0).putExtra("content",tv_work_content.getText().toString()).startActivity();
                break;
            case R.id.tv_evaluate:
                getActivity(InputContentActivity.class).putExtra("page_title","自我评价").putExtra("type",1).putExtra("content",tv_evaluate.getText().toString()).startActivity();
                break;
        }
    }
    //提交数据 isSave,0保存，1发布
    private void releaseConfirm(int isSave) {
        // Every value is taken from the views' current text, so what the screen shows is exactly
        // what gets saved or sent.
        String summary_type=tv_time.getText().toString();
        String summary_time=tv_sumup_time.getText().toString();
        String summary_title=et_title.getText().toString();
        String summary_content=tv_work_content.getText().toString();
        String summary_evaluate=tv_evaluate.getText().toString();

        // The draft overwrites any earlier "work_summary" value. Empty fields are stored as they
        // are, and recipients are copied from chaosongKey rather than from chaosongCodeList.
        if(isSave==0){//保存草稿
            SummaryEntity summaryEntity=new SummaryEntity();
            summaryEntity.setConclusionType(typeId);
            summaryEntity.setConclusionTypeStr(summary_type);
            summaryEntity.setConclusionTime(summary_time);
            summaryEntity.setConclusionTitle(summary_title);
            summaryEntity.setConclusionContent(summary_content);
            summaryEntity.setSelfEvaluation(summary_evaluate);
            summaryEntity.setConclusionImgsPath(pathList);
            String chaosongData= SharedPrefenUtils.getStringPreferences(context,"chaosongKey","");
            if(StringUtils.isNotEmpty(chaosongData)){
                List<DepartmentUserEntity> chaosongDatas = JSON.parseArray(chaosongData, DepartmentUserEntity.class);
                summaryEntity.setConclusionChaosongData(chaosongDatas);
            }
            toast("保存成功");
            SharedPrefenUtils.saveStringPreferences(context, "work_summary", JSON.toJSONString(summaryEntity));
            finish();
            return;
        }
        //发布
        if(StringUtils.isEmpty(summary_type)){
            toast("请选择时间类型");
            return;
        }
        if(StringUtils.isEmpty(summary_time)){
            toast("请选择总结时间");
            return;
        }
        if(StringUtils.isEmpty(summary_title)){
            toast("请输入总结标题");
            return;
        }
        if(StringUtils.isEmpty(summary_content)){
            toast("请输入工作总结");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put("planObjType",2);
        map.put("conclusionType",typeId);
        map.put("conclusionTime",summary_time);
        map.put("conclusionTitle",summary_title);
        map.put("conclusionContent",summary_content);
        map.put("selfEvaluation",summary_evaluate);
        // Recipient codes are joined with commas, so ["a","b"] becomes "a,b" and an empty list
        // becomes an empty string.
        map.put("copyCompanyUserCodes", StringUtils.join(chaosongCodeList,","));

        // Each path becomes a File with no existence check; when there are no images, the
        // conclusionImgs key is left out of the map.
        if(pathList!=null&&pathList.size()>0){
            File[] files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                File imgFile = new File(pathList.get(i));
                files[i] = imgFile;
            }
            map.put("conclusionImgs", files);
        }

        showProgress("发布……");
        RequestServer.createConclusion(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object object) {
                super.onCallBack(success, message, object);
                // The progress dialog is hidden on both outcomes before any toast is shown.
                hideProgress();
                if (success) {
                    toast("发布成功");
                    // On success this notifies listeners of "refreshSumAction" and deletes both
                    // preference keys, so the next visit starts blank. On failure the screen stays
                    // open with the server's message.
                    EventBus.getDefault().post("refreshSumAction");
                    SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                    SharedPrefenUtils.clearForKeyData(context, "work_summary");
                    finish();
                } else {
                    toast(message);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity comes back to the foreground, including after the recipient
        // pick and view-all screens, so the recipient row and count are redrawn from the current
        // state.
        ApplyUtils.showChaosong(context,ll_selected_chaosong,tv_chaosong_count,chaosongCodeList,1);
    }

    private void showDayDate() {
        CustomPickerView.getInstance().showTime(context, "日总结时间", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The day type stores a full date and time, formatted to the minute with
                // "yyyy-MM-dd HH:mm".
                tv_sumup_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
    }
    private void showWeeksDate() {
        CustomPickerView.getInstance().showWeekDate(context, "周总结时间", new OnBillTypeSelectedListener() {
            @Override
            public void onSelected(String bill_id, int bill_type, String bill_no, int is_renewal) {
                // For weeks only bill_no becomes the period text, while the month and season
                // pickers below join bill_id and bill_no.
                tv_sumup_time.setText(bill_no);
            }
        });
    }
    private void showMonthDate() {
        CustomPickerView.getInstance().showMonthsDate(context, "月总结时间", new OnBillTypeSelectedListener() {
            @Override
            public void onSelected(String bill_id, int bill_type, String bill_no, int is_renewal) {
                tv_sumup_time.setText(bill_id+bill_no);
            }
        });
    }
    private void showSeasonsDate() {
        CustomPickerView.getInstance().showSeasonsDate(context, "季总结时间", new OnBillTypeSelectedListener() {
            @Override
            public void onSelected(String bill_id, int bill_type, String bill_no, int is_renewal) {
                tv_sumup_time.setText(bill_id+bill_no);
            }
        });
    }
    private void showYearsDate() {
        CustomPickerView.getInstance().showYearsDate(context, "年总结时间", new onSelectListener() {
            @Override
            public void onSelect(int position, String bean) {
                tv_sumup_time.setText(bean);
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Changing the type clears the chosen period, since a period picked for the old type may
        // not fit the new one's picker, and updates the hint to name the new type.
        if("customerChildAction".equals(action)){
            String itemString=intent.getStringExtra("text");
            typeId=intent.getIntExtra("textId",0);
            tv_time.setText(itemString);
            tv_sumup_tips.setText(itemString+"时间");
            tv_sumup_time.setHint("请选择"+itemString+"时间");
            tv_sumup_time.setText("");
        }else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            //选择上传图片，刷新
            String[] photos = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Album results are appended, so repeated selections add to the images already chosen.
            pathList.addAll(Arrays.asList(photos));
            UploadUtils.ShowSelectedImg(context,flexbox_path,pathList);
        }else if ("timeTypeAction".equals(action)) {
            // The year comes from the device clock at the moment the event is handled, and is
            // prefixed to the received text with "年" between them.
            long time=System.currentTimeMillis();
            String year=SelfDateTimeUtils.formatMillisecond(time,"yyyy");
            String timeType=intent.getStringExtra("text");
            tv_sumup_time.setText(year+"年"+timeType);
        }else if ("sumupContentAction".equals(action)) {
            // A missing type reads as 0, so such content goes to tv_work_content.
            int sumType=intent.getIntExtra("type",0);
            String content=intent.getStringExtra("content");
            if(sumType==0){
                tv_work_content.setText(content);
            }else {
                tv_evaluate.setText(content);
            }
        }

    }
}

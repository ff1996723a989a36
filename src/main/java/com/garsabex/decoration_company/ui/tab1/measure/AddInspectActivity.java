/*
 * Collects one site inspection record with any number of problem rows and submits it in a single
 * request. The header fields and record images are held in views and pathList. Each problem row is
 * backed by an InspectProblemEntity in problemList, and newProblems rebuilds every row view from
 * that list after each add, delete or image upload. Album picks arrive through onDefaultEvent:
 * untagged results join the record images, while tagged results are uploaded at once and their
 * returned URLs are stored on the matching problem. confirm validates the input, turns URLs into
 * server-relative names, serializes the problems to JSON and posts the whole record.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @describe 新增巡检问题
 */

public class AddInspectActivity extends CrosheBaseSlidingActivity {

    /**
     * Read from the intent with a default of 0. The value 0 titles the page as a daily inspection,
     * 1 as a supervisor inspection, and any other value as a designer inspection. It is also sent
     * with the submission.
     */
    private int inspectType;
    public final static String EXTRA_INSPECT_TYPE = "inspect_type";
    public final static String EXTRA_SITE_CODE = "site_code";
    public final static String EXTRA_SITE_ADDRESS = "site_address";

    private String siteCode;
    private String siteAddress;

    private TextView tv_create_name;
    private EditText et_inspect_address;
    private EditText et_inspect_title;
    private TextView tv_inspect_name;
    private EditText et_inspect_content;
    private LinearLayout ll_question_container;
    private FlexboxLayout flexbox_img;
    private TextView tv_inspect_time;
    /**
     * Local file paths picked for the record as a whole. They are turned into File objects only
     * when confirm submits.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Backing data for the problem rows. The order here is the display order, and the row label is
     * index + 1.
     */
    private List<InspectProblemEntity> problemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inspect);
        inspectType = getIntent().getIntExtra(EXTRA_INSPECT_TYPE, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        siteAddress = getIntent().getStringExtra(EXTRA_SITE_ADDRESS);
        isEvent = true;
        // initView binds the fields that initData and initListener then use, so this order must be
        // kept.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_create_name = getView(R.id.tv_create_name);
        et_inspect_address = getView(R.id.et_inspect_address);
        et_inspect_title = getView(R.id.et_inspect_title);
        tv_inspect_name = getView(R.id.tv_inspect_name);
        et_inspect_content = getView(R.id.et_inspect_content);
        ll_question_container = getView(R.id.ll_question_container);
        flexbox_img = getView(R.id.flexbox_img);
        tv_inspect_time = getView(R.id.tv_inspect_time);
    }

    private void initData() {
        String title = inspectType == 0 ? "日常巡检" : inspectType == 1 ? "监理巡检" : "设计师巡检";
        HeadUntils.setHeadAndBack(this, title, false);
        HeadUntils.setTextRight(this, "新增问题", false);
        // Attaches album picking to the record image box. The picks come back in onDefaultEvent
        // under the album activity's class name.
        UploadUtils.openAlbumShowImg(context, flexbox_img);
        if (StringUtils.isNotEmpty(siteAddress)) {
            et_inspect_address.setText(siteAddress);
        }
        // The creator and the inspector both default to the logged-in user's company name. With no
        // user, both keep their layout text.
        UserEntity user = AppUserInfo.getUser();
        if (user != null) {
            tv_create_name.setText(user.getCompanyUserName());
            tv_inspect_name.setText(user.getCompanyUserName());
        }
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_inspect_time).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ll_right:
                // A blank entity is appended and all rows are rebuilt, so the new row shows as the
                // last numbered problem.
                InspectProblemEntity childEntity = new InspectProblemEntity();
                problemList.add(childEntity);
                newProblems();
                break;
            case R.id.ll_inspect_time:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "选择巡检时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stored as year.month.day text, which confirm sends as it is. While this
                        // text is empty, submission is blocked.
                        tv_inspect_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
                    }
                });
                break;
        }
    }

    /**
     * Clears the container and inflates one row per problem from problemList, so typed text must
     * already be held in the entity. The TextWatchers below copy every edit into it. Each listener
     * captures its row's entity and index from this pass, which is why the whole list is rebuilt
     * whenever it changes.
     */
    private void newProblems() {
        ll_question_container.removeAllViews();
        if (problemList.size() > 0) {
            View childView;
            for (int i = 0; i < problemList.size(); i++) {
                final int finalI = i;
                final InspectProblemEntity problemEntity = problemList.get(i);
                childView = LayoutInflater.from(context).inflate(R.layout.item_problem_view, null);
                TextView tv_problem_tips = childView.findViewById(R.id.tv_problem_tips);
                TextView tv_delete = childView.findViewById(R.id.tv_delete);
                EditText et_problem_name = childView.findViewById(R.id.et_problem_name);
                EditText et_problem_remarks = childView.findViewById(R.id.et_problem_remarks);
                FlexboxLayout flexbox_problem = childView.findViewById(R.id.flexbox_problem);
                tv_problem_tips.setText("问题" + (i + 1));
                // setText runs before the watchers are added, so filling a row does not write back
                // into the entity.
                et_problem_name.setText(problemEntity.getProblemName());
                et_problem_remarks.setText(problemEntity.getProblemContent());
                // The tag "problemAction" + index routes the album result back to this row.
                // onDefaultEvent recovers the row from the digits after the "problemAction" prefix.
                UploadUtils.ShowSelectedImg(context, flexbox_problem, "problemAction" + finalI, problemEntity.getProblemImgList());

                et_problem_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        problemEntity.setProblemName(editable.toString());
                    }
                });
                et_problem_remarks.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        problemEntity.setProblemContent(editable.toString());
                    }
                });
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing by index shifts the later problems down, and the rebuild
                        // renumbers them. For example, deleting 问题2 of three makes the old 问题3
                        // show as 问题2 at index 1.
                        problemList.remove(finalI);
                        newProblems();
                    }
                });
                ll_question_container.addView(childView);
            }
        }
    }

    /**
     * Checks run in order: title, then time, then at least one problem. The first failure shows a
     * toast and nothing is sent.
     */
    private void confirm() {
        String inspectName = et_inspect_title.getText().toString();
        String inspectTime = tv_inspect_time.getText().toString();
        String inspectAddress = et_inspect_address.getText().toString();
        String inspectContent = et_inspect_content.getText().toString();

        if (StringUtils.isEmpty(inspectName)) {
            toast("请填写巡检名称");
            return;
        }
        if (StringUtils.isEmpty(inspectTime)) {
            toast("请填写巡检时间");
            return;
        }

        // files stays null when no record image was picked.
        File[] files = null;
        if (pathList.size() > 0) {
            files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }
        if (problemList == null || problemList.size() <= 0) {
            toast("请添加巡检问题");
            return;
        }
        // Each problem's uploaded URLs become a comma-joined problemImg string. Entities without
        // images keep problemImg unset.
        for (InspectProblemEntity childEntity : problemList) {
            List<String> imgPathList = childEntity.getProblemImgList();
            List<String> imgNameList = new ArrayList<>();
            if (imgPathList != null && imgPathList.size() > 0) {
                for (String imgPath : imgPathList) {
                    // Drops the first MAIN_URL.length() characters and keeps the rest. For
                    // example, a URL made of MAIN_URL followed by upload/a.jpg yields
                    // upload/a.jpg.
                    imgNameList.add(imgPath.substring(ServerUrl.MAIN_URL.length(), imgPath.length()));
                }
                childEntity.setProblemImg(StringUtils.join(imgNameList, ","));
            }
        }
        // The whole list is serialized as the problems field, with problemImgList alongside
        // problemImg.
        String problems = JSON.toJSONString(problemList);

        showProgress("提交……");
        RequestServer.addCheckInspect(siteCode, inspectName, inspectTime, inspectAddress, inspectContent, files, inspectType, problems, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String showMsg, Object entity) {
                super.onCallBack(isSuccess, showMsg, entity);
                hideProgress();
                toast(showMsg);
                // The server message is toasted either way. Only on success does the page close
                // and post inspectSuccessAction; otherwise it stays open with its input.
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("inspectSuccessAction");
                }
            }
        });

    }


    @Override
    public void onDefaultEvent(String eventType, Intent intent) {
        super.onDefaultEvent(eventType, intent);
        // The text after "problemAction" (otherwise the final character) is taken as a row index.
        // A non-numeric value leaves index 0, which matches "problemAction0".
        String last = eventType.startsWith("problemAction") ? eventType.substring("problemAction".length()) : eventType.substring(eventType.length() - 1, eventType.length());
        int index = 0;
        if (NumberUtils.isRealNumber(last)) {
            index = Integer.valueOf(last);
        }
        // An untagged album result is appended to the record images, and the box is redrawn from
        // the full pathList.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventType)) {
            String[] paths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        } else if (("problemAction" + index).equals(eventType)) {
            String[] paths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            uploadImg(paths, index);
        }
    }

    /**
     * Uploads the chosen images right away rather than at submit, then appends the returned URLs
     * to the problem at position.
     */
    private void uploadImg(String[] paths, int position) {
        File[] files = null;
        if (paths != null && paths.length > 0) {
            files = new File[paths.length];
            for (int i = 0; i < paths.length; i++) {
                files[i] = new File(paths[i]);
            }
        }

        // The entity is captured now, so the callback updates this object even if the rows shift
        // meanwhile.
        final InspectProblemEntity childEntity = problemList.get(position);
        showProgress("上传图片……");
        RequestServer.showUploadFile(files, 1 , new SimpleHttpCallBack<List<FileEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String showMsg, List<FileEntity> entity) {
                super.onCallBackEntity(isSuccess, showMsg, entity);
                hideProgress();
                if (isSuccess) {
                    // Stops if this problem was deleted while the upload was running.
                    if (!problemList.contains(childEntity)) {
                        return;
                    }
                    List<String> img_paths = childEntity.getProblemImgList();
                    // Existing images are kept and the new URLs are appended. With no list yet, a
                    // fresh one is created, so the list is non-null after any successful upload.
                    if (img_paths != null && img_paths.size() > 0) {
                        if (entity != null && entity.size() > 0) {
                            for (FileEntity fileEntity : entity) {
                                img_paths.add(fileEntity.getFilePathUrl());
                            }
                        }
                    } else {
                        List<String> img_paths_now = new ArrayList<>();
                        if (entity != null && entity.size() > 0) {
                            for (FileEntity fileEntity : entity) {
                                img_paths_now.add(fileEntity.getFilePathUrl());
                            }
                        }
                        childEntity.setProblemImgList(img_paths_now);
                    }
                    // The rebuild shows the new thumbnails. Text typed earlier survives because
                    // the watchers already stored it.
                    newProblems();
                }
            }
        });

    }

    /**
     * One problem row. Name and content are filled by the row's watchers, problemImgList holds
     * full URLs for display, and problemImg is filled only in confirm.
     */
    public class InspectProblemEntity implements Serializable {

        private String problemName;
        private String problemContent;
        private String problemImg;
        private List<String> problemImgList;

        public List<String> getProblemImgList() {
            return problemImgList;
        }

        public void setProblemImgList(List<String> problemImgList) {
            this.problemImgList = problemImgList;
        }

        public String getProblemImg() {
            return problemImg;
        }

        public void setProblemImg(String problemImg) {
            this.problemImg = problemImg;
        }

        public String getProblemName() {
            return problemName;
        }

        public void setProblemName(String problemName) {
            this.problemName = problemName;
        }

        public String getProblemContent() {
            return problemContent;
        }

        public void setProblemContent(String problemContent) {
            this.problemContent = problemContent;
        }
    }
}
